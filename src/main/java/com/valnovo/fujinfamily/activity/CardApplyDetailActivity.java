/*
 * Shows a card application detail in one fragment and sends Back, the home arrow and the
 * edit/cancel menu item into that fragment. Before the activity leaves, the fragment can ask about
 * unsaved bank information.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.CardApplyDetailFragment;

public class CardApplyDetailActivity extends SingleFragmentActivity {

	/**
	 * Kept from createFragment so the key and menu handlers can query and drive the fragment.
	 */
	private CardApplyDetailFragment detailFragment;

	@Override
	protected Fragment createFragment() {
		// The application string is passed to the fragment under the same key it arrived with; a
		// missing extra becomes a null argument.
		String extra = getIntent()
				.getStringExtra("debitCardApplyBstr");
		CardApplyDetailFragment fragment = new CardApplyDetailFragment();
		Bundle data = new Bundle();
		data.putString("debitCardApplyBstr", extra);
		fragment.setArguments(data);
		detailFragment=fragment;
		return fragment;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// checkBankInfoChanged runs first, so bankInfoUnchanged reflects the current fields when
		// Back is tested. Any exception, including one from a null fragment, ends in a toast, and
		// every key is consumed.
		try{
			detailFragment.checkBankInfoChanged();
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (detailFragment.getOptionsMenu() != null && !detailFragment.isSubmitting&&!detailFragment.bankInfoUnchanged && "1".equals(detailFragment.getInputState())) {
					detailFragment.handleEditOrCancel();
					return true;
				}
				finish();
			}
		}catch(Exception e){
			Toast.makeText(MainActivity.instance,"数据异常，请重新打页面查看！",Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try{
			if(detailFragment!=null) {
				detailFragment.checkBankInfoChanged();
			}

			int itemId = item.getItemId();
			if (itemId == android.R.id.home) {
				if (detailFragment.getOptionsMenu() != null && !detailFragment.isSubmitting&&!detailFragment.bankInfoUnchanged && "1".equals(detailFragment.getInputState())) {
					detailFragment.handleEditOrCancel();
					return true;
				}
				finish();
			} else if (itemId == R.id.menu_item_bianji) {

				// The toggle compares titles with literal text, so R.string.quxiao and
				// R.string.bianji must read "取消" and "編輯". Cancel with changes relocks the fields
				// and asks about discarding them. Cancel without changes only relocks, and a null
				// title finishes the activity.
				if (item.getTitle().equals("編輯")) {

					item.setTitle(R.string.quxiao);

					detailFragment.enableEditing();
				} else if (item.getTitle().equals("取消")&&!detailFragment.bankInfoUnchanged) {
					item.setTitle(R.string.bianji);

					detailFragment.disableEditing();

					detailFragment.showDiscardDialog();

				} else {
					if (item.getTitle() == null) {
						finish();
					} else {
						item.setTitle(R.string.bianji);

						detailFragment.disableEditing();
					}

				}

			}
		}catch(Exception e){
			Toast.makeText(MainActivity.instance,"数据异常，请重新打页面查看！",Toast.LENGTH_SHORT).show();
		}
		return true;
	}

}
