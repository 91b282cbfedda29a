/*
 * Shows a card exception application in one fragment and sends Back, the home arrow and every menu
 * selection to it. While the form is unsaved and its status is "1", the fragment can confirm
 * before the activity closes.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.CardExceptionApplyBFragment;

public class CardExceptionApplyBActivity extends SingleFragmentActivity {


	/**
	 * Set in createFragment; the handlers check it for null before use.
	 */
	CardExceptionApplyBFragment detailFragment;
	@Override
	protected Fragment createFragment() {
		 // The extra is passed to the fragment under the same key it arrived with.
		 String extra=getIntent().getStringExtra("CardExceptionApplyBFragment");
		 CardExceptionApplyBFragment fragment = new CardExceptionApplyBFragment();
		 Bundle data = new Bundle();
		 data.putString("CardExceptionApplyBFragment", extra);
		 fragment.setArguments(data);

		 detailFragment = fragment;

		return fragment;
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		try{
			if (detailFragment != null) {
				// checkModified refreshes the fragment's state before the Back test. Back then
				// calls confirmExit instead of finishing when a menu exists, isSaved is false and
				// the status is "1". Errors show a toast, and every key is consumed.
				detailFragment.checkModified();
			}
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (detailFragment!=null&&detailFragment.getMenu() != null && !detailFragment.isSaved && "1".equals(detailFragment.getStatusCode())) {
					detailFragment.confirmExit();
					return true;
				}
				finish();
			}
		}catch(Exception e){
			Toast.makeText(MainActivity.instance, "数据异常，请重新打页面查看！", Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (detailFragment != null){
			// Every item, not only the edit item, goes to onEditMenuClick before home is handled.
			// There is no try block here, so exceptions propagate.
			detailFragment.checkModified();
			detailFragment.onEditMenuClick(item);
		}
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			if (detailFragment!=null&&detailFragment.getMenu() != null && !detailFragment.isSaved && "1".equals(detailFragment.getStatusCode())) {
				detailFragment.confirmExit();
				return true;
			}
			finish();
		}
		return true;
	}
}
