/*
 * Handles a choice made in one of the leave form's list dialogs and writes it into
 * ApplyLeaveDetailFragment, with actionType saying which dialog fired: "1" picks the apply type,
 * "2" the leave category, "3" a follow-up detail for some categories. A category choice can open a
 * further dialog through showItemDialog with action "3" and a kind letter that the "3" branch
 * reads back as columnKind. When an earlier choice changes, filled schedule views are reset and
 * balanceOk and endDateSet go back to "0" before updateSaveButton runs, so the save button matches
 * the cleared state.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnovo.fujinfamily.view.CustomDialog;

class ApplyLeaveDialogClickListener2 implements DialogInterface.OnClickListener {
	final String actionType;
	final ApplyLeaveDetailFragment fragment;
	final String columnKind;
	ApplyLeaveDialogClickListener2(ApplyLeaveDetailFragment fragment, String actionType, String columnKind) {
		this.fragment = fragment;
		this.actionType = actionType;
		this.columnKind = columnKind;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AlertDialog alertDialog = (AlertDialog) dialog;
		// The adapter item at the tapped position is the chosen text, and each branch casts it to
		// String, so the dialog must be built over string items.
		Object item = alertDialog.getListView().getAdapter().getItem(which);
		alertDialog.dismiss();
		if ("1".equals(actionType)) {
			String key = (String) item;
			// Changing the apply type clears any already fetched schedule and leave category
			if (!fragment.selectedLeaveCategory.equals("請點擊進行獲取")) {
				// The reset runs only when the pick differs from selectedLeaveCategory and at
				// least one of the four views no longer shows the placeholder prompt.
				if (!fragment.selectedLeaveCategory.equals(key)) {
					if (!fragment.scheduleStartView.getText().toString().equals("請點擊進行獲取") || !fragment.scheduleEndView.getText().toString().equals("請點擊進行獲取") || !fragment.scheduleDateView.getText().toString().equals("請點擊進行獲取") || !fragment.leaveCategoryView.getText().toString().equals("請點擊進行獲取")) {
						ApplyLeaveDetailFragment.resetDateViews(fragment);
						fragment.leaveCategoryView.setText("請點擊進行獲取");
						fragment.balanceOk = "0";
						fragment.endDateSet = "0";
						fragment.updateSaveButton();
					}
				}
			}
			fragment.leaveTypeView.setText(key);
            // The all-day option (全天假) shows the single-day layout and hides the date range; any
            // other apply type does the reverse.
            if("全天假".equals(key)){
            	fragment.alldayLayout.setVisibility(View.VISIBLE);
            	fragment.dateRangeLayout.setVisibility(View.GONE);
            }else{
            	fragment.alldayLayout.setVisibility(View.GONE);
            	fragment.dateRangeLayout.setVisibility(View.VISIBLE);
            }
            fragment.updateSaveButton();
			// Maps the shown description back to its apply type code; the loop has no break, so
			// with duplicate descriptions the last match wins, and with no match applyType keeps
			// its old value.
			for (int i = 0; i < fragment.leaveApplyList.size(); i++) {
				if (fragment.leaveTypeView.getText().toString().equals(fragment.leaveApplyList.get(i).getApplyTypeValueDesc())) {
					fragment.applyType = fragment.leaveApplyList.get(i).getApplyType();
				}
			}
		} else if ("2".equals(actionType)) {
			String leaveType = (String) item;
			// Float.parseFloat needs the last-year balance view to hold a number; any value above
			// zero, such as 1.5, shows the notice and swaps annual leave for last year's remaining
			// leave.
			if ("年休假".equals(leaveType)
					&& Float.parseFloat(fragment.lastYearLeaveLeftView.getText().toString()) > 0.0f) {
				CustomDialog.Builder builder1 = new CustomDialog.Builder(
						fragment.getActivity());
				builder1.setTitle("提示")
						.setMessage("   請先請上年度剩餘年假！")
						.setNegativeButton("確定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
				builder1.create().show();
				leaveType = "上年度剩餘年假";
			}
			fragment.leaveCategoryView.setText(leaveType);
			// Unlike the apply type branch, this reset leaves the category view alone because it
			// was just set.
			if (!fragment.scheduleStartView.getText().toString().equals("請點擊進行獲取") || !fragment.scheduleEndView.getText().toString().equals("請點擊進行獲取") || !fragment.scheduleDateView.getText().toString().equals("請點擊進行獲取")) {
				ApplyLeaveDetailFragment.resetDateViews(fragment);
				fragment.balanceOk = "0";
				fragment.endDateSet = "0";
				fragment.updateSaveButton();
			}
			fragment.updateSaveButton();
			// These categories open a second dialog whose pick comes back here as action "3", with
			// the letter naming which description list to search.
			if ("喪假".equals(leaveType)) {
				ApplyLeaveDetailFragment.showItemDialog(fragment, "3", fragment.sangJiaNames.toArray(new String[0]), "S");
			} else if ("節育假".equals(leaveType)) {
				ApplyLeaveDetailFragment.showItemDialog(fragment, "3", fragment.jieJiaNames.toArray(new String[0]), "J");
			} else if ("小產假".equals(leaveType)) {
				ApplyLeaveDetailFragment.showItemDialog(fragment, "3", fragment.xiaochanNames.toArray(new String[0]), "X");
			} else if ("產假(多胞胎生育)".equals(leaveType)) {
				ApplyLeaveDetailFragment.showItemDialog(fragment, "3", fragment.multipleBirthNames, "D");
			} 
            // Resolves leaveTypeCode from the category text, so it follows any substituted
            // last-year leave; the last match wins.
            for (int i = 0; i < fragment.pendingLeaves.size(); i++) {
        		if(fragment.leaveCategoryView.getText().toString().equals(fragment.pendingLeaves.get(i).getLeaveTypeValueDesc())) {
        			fragment.leaveTypeCode = fragment.pendingLeaves.get(i).getLeaveType();
        		}
        	}
		} else if ("3".equals(actionType)) {
			// Each letter searches its own description list for the chosen text and stores the
			// column value of the matching entry as the code.
			if("X".equals(columnKind)) {
				String xiaochanValueDesc = (String) item;
				if (xiaochanValueDesc != null) {
					for (int i = 0; i < fragment.xiaochanDescs.size(); i++) {
						if (xiaochanValueDesc.equals(fragment.xiaochanDescs.get(i).getValueDesc())) {
							fragment.xiaochanCode = fragment.xiaochanDescs.get(i).getColumnValue();
						}
					}
				}
			}else if("S".equals(columnKind)) {
				String sangjiaValueDesc = (String) item;
				if (sangjiaValueDesc != null) {
					for (int i = 0; i < fragment.sangJiaDescs.size(); i++) {
						if (sangjiaValueDesc.equals(fragment.sangJiaDescs.get(i).getValueDesc())) {
							fragment.sangJiaCode = fragment.sangJiaDescs.get(i).getColumnValue();
						}
					}
				}
			}else if("J".equals(columnKind)) {
				String jieJiaValueDesc = (String) item;
				if (jieJiaValueDesc != null) {
					for (int i = 0; i < fragment.jieJiaDescs.size(); i++) {
						if (jieJiaValueDesc.equals(fragment.jieJiaDescs.get(i).getValueDesc())) {
							fragment.jieJiaCode = fragment.jieJiaDescs.get(i).getColumnValue();
						}
					}
				}
			}else if("D".equals(columnKind)) {
				String duobaiTaiDesc = (String) item;
				if (duobaiTaiDesc != null) {
					// Twins store 1 and quintuplets 4, one less than the number of babies; any
					// other text leaves fetusCount unchanged.
					if ("雙胞胎".equals(duobaiTaiDesc)) {
						fragment.fetusCount = 1;
					} else if ("三胞胎".equals(duobaiTaiDesc)) {
						fragment.fetusCount = 2;
					} else if ("四胞胎".equals(duobaiTaiDesc)) {
						fragment.fetusCount = 3;
					} else if ("五胞胎".equals(duobaiTaiDesc)) {
						fragment.fetusCount = 4;
					} 
				}
			}
            // Sets leaveTypeCode again from the current category text after the sub-choice.
            for (int i = 0; i < fragment.pendingLeaves.size(); i++) {
        		if(fragment.leaveCategoryView.getText().toString().equals(fragment.pendingLeaves.get(i).getLeaveTypeValueDesc())) {
        			fragment.leaveTypeCode = fragment.pendingLeaves.get(i).getLeaveType();
        		}
        	}

		}
	}
}
