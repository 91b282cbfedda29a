/*
 * Password-change screen: the user enters the old password and the new one twice, and submitChange
 * checks them and posts the change to the server. The repeat field shows a hint when it loses
 * focus, using the same strength rule as submitChange, and the submit button runs the full check.
 * The reply goes to PassChangeCallback together with the loading dialog and the new password.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.ccm.net.LoadingDialog;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

import java.util.HashMap;
import java.util.regex.Pattern;

public class PassChangeFragment extends CcmFragment {

    private EditText oldPassInput;
    private EditText newPassInput;
    private EditText repeatPassInput;
    private TextView validHint;
    private Button submitButton;
    /**
     * Check-mark icon shown beside the hint once both new entries match; its bounds are set in
     * onCreateView.
     */
    private Drawable checkDrawable;

    /**
     * Checks run in this order and stop at the first failure, each shown in a dialog: old password
     * empty, new password empty, the two new entries differing, then strength. Strength fails for
     * fewer than 6 characters, or for a password made only of lowercase letters, only of uppercase
     * letters or only of digits, because Pattern.matches needs one alternative to cover the whole
     * string. So "abcdefg" and "123456" fail, while "Abcdef" and "abc123" pass.
     */
    static void submitChange(PassChangeFragment passChangeFragment) {
        String oldPass = passChangeFragment.oldPassInput.getText().toString();
        String newPass = passChangeFragment.newPassInput.getText().toString();
        String repeatPass = passChangeFragment.repeatPassInput.getText().toString();
        if (oldPass.length() == 0) {
            new AlertDialog.Builder(passChangeFragment.getActivity()).setMessage("請輸入舊密碼").create().show();
        } else if (newPass.length() == 0) {
            new AlertDialog.Builder(passChangeFragment.getActivity()).setMessage("請輸入密碼").create().show();
        } else if (newPass.equals(repeatPass)) {
            if (newPass.length() < 6 || Pattern.matches("^([a-z]+)|([A-Z]+)|(\\d+)$", newPass)) {
                new AlertDialog.Builder(passChangeFragment.getActivity()).setMessage("密碼太過簡單(建議:包含數字、字母等)").create().show();
                return;
            }
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("oldPass", oldPass);
            parameters.put("newPass", newPass);
            // The loading dialog and the new password go to PassChangeCallback, which handles the
            // reply.
            LoadingDialog loadingDialog = LoadingDialog.show(passChangeFragment.getActivity(), "提交中...");
            HttpJsonAsyncTask.createForFragment(false, passChangeFragment.getActivity(), new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST, passChangeFragment.getString(R.string.changeUserPassUrl), parameters, null, CommonHttpUtil.getToken(passChangeFragment.getActivity()), new PassChangeCallback(passChangeFragment, loadingDialog, newPass)));
        } else {
            new AlertDialog.Builder(passChangeFragment.getActivity()).setMessage("密碼不一致").create().show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("密碼修改");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pass_change, container, false);
        checkDrawable = getResources().getDrawable(R.drawable.checkmark);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set here
        // from its minimum size.
        checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());
        oldPassInput = view.findViewById(R.id.userPassOldInput);
        newPassInput = view.findViewById(R.id.userPassInput);
        repeatPassInput = view.findViewById(R.id.passRepeatInput);
        validHint = view.findViewById(R.id.passValid);
        submitButton = view.findViewById(R.id.submitBtn);
        // These checks run only when the repeat field loses focus: strength first, then the match.
        // A match shows the check mark with no text.
        repeatPassInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && !hasFocus) {
                    String repeatPass = ((EditText) view).getText().toString();
                    String newPass = newPassInput.getText().toString();
                    if (newPass.length() < 6 || Pattern.matches("^([a-z]+)|([A-Z]+)|(\\d+)$", newPass)) {
                        validHint.setCompoundDrawables(null, null, null, null);
                        validHint.setText("密碼太過簡單(建議:包含數字、字母等)");
                    } else if (newPass.equals(repeatPass)) {
                        validHint.setCompoundDrawables(checkDrawable, null, null, null);
                        validHint.setText(null);
                    } else {
                        validHint.setCompoundDrawables(null, null, null, null);
                        validHint.setText("密碼不一致");
                    }
                }
            }
        });
        // The button runs the full validation, since the focus hint alone does not block a submit.
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                submitChange(PassChangeFragment.this);
            }
        });
        return view;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is android.R.id.home
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Up closes the hosting activity and reports the item as handled.
        getActivity().finish();
        return true;
    }
}
