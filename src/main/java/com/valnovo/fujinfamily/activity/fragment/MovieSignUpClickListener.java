/*
 * Checks the sign-up form before calling signUp on MovieSignUpFragment: ticket types other than
 * "B" need both a viewing date and a business unit, and type "B" needs only a business unit.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.Toast;

import com.valnovo.fujinfamily.bean.MovieInfo;

class MovieSignUpClickListener implements View.OnClickListener {
	final MovieSignUpFragment fragment;
	final MovieInfo info;
	MovieSignUpClickListener(MovieSignUpFragment fragment, MovieInfo info) {
		this.fragment = fragment;
		this.info = info;
	}
	@Override
	public void onClick(View v) {
		if(!"B".equals(info.getTicketType())) {
			// A choice counts as missing while its view still shows the placeholder prompt, so
			// each view must show exactly that text until a value is chosen.
			if(fragment.movieDate.getText().toString().equals("點擊選擇觀影日期")) {
				Toast.makeText(fragment.getActivity(), "請先選擇觀影日期！", Toast.LENGTH_SHORT).show();
			}else {
				if (fragment.businessUnit.getText().toString().equals("點擊選擇事業處")) {
					Toast.makeText(fragment.getActivity(), "請先選擇事業處！", Toast.LENGTH_SHORT).show();
				} else {
					fragment.signUp();
				}
			}
		}else {
			if(fragment.businessUnit.getText().toString().equals("點擊選擇事業處")) {
				Toast.makeText(fragment.getActivity(), "請選擇事業處！", Toast.LENGTH_SHORT).show();
			}else {
				fragment.signUp();
			}
		}
		
		
	}
}
