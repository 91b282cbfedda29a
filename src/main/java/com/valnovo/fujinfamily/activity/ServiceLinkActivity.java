/*
 * Hosts a ServiceLinkFragment and forwards the caller's selected_json extra to it as an argument
 * under the identical key.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.ServiceLinkFragment;

public class ServiceLinkActivity extends SingleFragmentActivity{

	@Override
	protected Fragment createFragment() {
		// The JSON text is passed through as a string and is not parsed here. A missing extra
		// forwards null.
		String selectedJson = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.ServiceLinkFragment.selected_json");
		Fragment serviceLinkFragment = new ServiceLinkFragment();
		Bundle bundle = new Bundle();
		bundle.putString("com.valnovo.fujinfamily.activity.ServiceLinkFragment.selected_json",selectedJson);
		serviceLinkFragment.setArguments(bundle);
		return serviceLinkFragment;
	}

}
