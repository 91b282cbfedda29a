/*
 * Receives dates picked in WomenRecordDetailFragment and writes them, as year-month-day without
 * zero padding, into one of three fields chosen by pickerType: 1 is the birthday, 2 the pregnancy
 * date, 3 the child's birthday. Picks 2 and 3 also set a flag to "1" and refresh the save button.
 * Pick 2 then fills the due date and the pregnancy weeks. Pick 3 fills the breastfeeding end date
 * and the late-childbirth mark.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {

	final WomenRecordDetailFragment fragment;

	final int pickerType;

	DatePickedListener( WomenRecordDetailFragment fragment, int pickerType ) {
		this.fragment = fragment;
		this.pickerType = pickerType;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// 定义好格式数据
		String dateText = CommonUtil.newBuilder(year, "-").append(month + 1)
				.append("-").append(dayOfMonth).toString();

		switch ( pickerType ) {

			case 1:

				fragment.birthdayView.setText(dateText);

				break;

			case 2:

				fragment.pregnancyDateView.setText(dateText);

				fragment.pregnancyCertFlag = "1";
				WomenRecordDetailFragment.updateSaveButton(fragment);

				fragment.dueDateView.setText(DateUtil.formatDay(fragment.calcDueDate(dateText)));

				TextView weekView = fragment.pregnancyWeeksView;
				CommonUtil.appendAndSetText(new StringBuilder(), fragment.calcPregnancyWeeks(dateText), "周", weekView);

				break;

			case 3:

				fragment.childBirthdayView.setText(dateText);

				fragment.breastfeedPhotoFlag = "1";
				WomenRecordDetailFragment.updateSaveButton(fragment);

				//哺乳结束时间显示为小孩出生日期的一年后的前一天
				TextView breastfeedView = fragment.breastfeedDateView;
				String childBirthday = fragment.childBirthdayView.getText().toString();
				Calendar breastfeedCal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				Date temDate = new Date();
				try {
					temDate = sdf.parse(childBirthday);
				} catch (ParseException p) {
					p.printStackTrace();
				}
				breastfeedCal.setTime(temDate);
				breastfeedCal.add(Calendar.YEAR, 1);
				breastfeedCal.add(Calendar.DAY_OF_YEAR, -1);
				new Date();
				breastfeedView.setText(DateUtil.formatDay(breastfeedCal.getTime()));

				// The late-childbirth check runs only when neither birthday field still holds the
				// prompt text; otherwise a toast asks for the user's birth date and the mark is
				// left unchanged.
				if (CommonUtil.textEquals(fragment.birthdayView, "請點擊進行獲取")
						|| CommonUtil.textEquals(fragment.childBirthdayView, "請點擊進行獲取")) {
					Toast.makeText(fragment.getActivity(), "請選擇您的出生日期", Toast.LENGTH_SHORT).show();
				} else {
					String beginBirthDay = fragment.birthdayView.getText().toString();
					String endBirthDay = fragment.childBirthdayView.getText().toString();

					Calendar bir = Calendar.getInstance();
					Calendar eir = Calendar.getInstance();

					SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);  //记录开始和结束时间
					Date b = null;
					Date e = null;

					try {
						b = s.parse(beginBirthDay);
						e = s.parse(endBirthDay);
					} catch (ParseException p1) {
						p1.printStackTrace();
					}

					bir.setTime(b);
					eir.setTime(e);
					// The birth counts as late only when the child's birthday falls strictly after
					// the mother's birthday plus 24 years; a birth exactly on that 24th birthday
					// gives "否" and "N".
					bir.add(Calendar.YEAR, 24);

					//判断结束时间是比开始时间大24年
					if (eir.after(bir)) {
						fragment.lateView.setText("是");
						fragment.isLateChildbirth = "Y";
					} else {
						fragment.lateView.setText("否");
						fragment.isLateChildbirth = "N";
					}
				}

				break;
		}

	}
}
