/*
 * Lets the user change their email address. onCreate reads the current address from the fragment
 * arguments. The submit button's click handler checks the new input's format and rejects an
 * unchanged address, then submitEmail posts it with the user token. ChangeEmailCallback handles
 * the reply.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.HashMap;

import com.valnovo.fujinfamily.util.CommonUtil;

public class ChangeEmailFragment extends BaseFragment {
	/**
	 * Package-visible; submitEmail disables it before each request goes out.
	 */
	View submitButton;
	private EditText emailInput;
	/**
	 * The current address, used only to reject input that matches it.
	 */
	private String orgEmail;

	public ChangeEmailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		getActivity().setTitle("修改郵箱");

		// The arguments are read without a null check, so the fragment must be created with
		// arguments holding this key.
		Bundle args = getArguments();
		orgEmail = args.getString(
				"com.valnovo.fujinfamily.activity.ChangeEmailFragment.org_email");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_change_email,
										container, false);
		emailInput = (EditText) inflate.findViewById(R.id.inputTelphone);
		submitButton = inflate.findViewById(R.id.submitButton);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String email = CommonUtil.textOf(emailInput);
				if (!email.matches(
						"^[^\\s@]+@[^\\s@]+\\.[^\\s@]+$"))
					Toast.makeText(getActivity(), "郵箱輸入格式有誤",
								   Toast.LENGTH_SHORT)
							.show();
				else if (email.equals(orgEmail))
					Toast.makeText(getActivity(), "新郵箱號與原郵箱一致",
								   Toast.LENGTH_SHORT)
							.show();
				else {
					// Reached only when the format check passes and the address differs from the
					// current one.
					submitEmail(ChangeEmailFragment.this, email);
				}
			}
		});
		return inflate;
	}

	/**
	 * Static and given the fragment explicitly, so the request is built from the caller's activity
	 * and button.
	 */
	static void submitEmail(ChangeEmailFragment caller, String email) {
		String userToken = CommonHttpUtil
				.getToken(caller.getActivity());
		// Disabled before launching, so the button cannot send a second request while one is in
		// flight.
		caller.submitButton.setEnabled(false);
		HashMap<String, Object> params = new HashMap<>();
		params.put("email", email);
		// A POST carrying only the "email" parameter plus the token; the reply goes to
		// ChangeEmailCallback with this fragment.
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
				RequestType.POST, Urls.changeUserEmail.getValue(), params,
				null, userToken, new ChangeEmailCallback(caller));
		HttpJsonAsyncTask.launch(caller.getActivity(), options);
	}

}
