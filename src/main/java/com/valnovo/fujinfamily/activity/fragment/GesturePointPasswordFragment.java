/*
 * Asks for the stored gesture password and routes to the other gesture screens and
 * NoteCheckActivity. onCreateView wires the forget link and the other-login link. When a token
 * exists, it also queries the saved hand secret, with the token in a header and a callback that
 * holds this fragment. Both links branch on gesturePassword: when it is empty they open
 * registration, and otherwise they open NoteCheckActivity or GestureValidPasswordActivity.
 * onActivityResult maps request codes: OK for 0 or 1 leads to registration, 2 or 3 finish with
 * RESULT_OK, 4 toasts and registers, and a cancelled 3 finishes with RESULT_CANCELED.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.GesturePasswordRegisterActivity;
import com.valnovo.fujinfamily.activity.GestureValidPasswordActivity;
import com.valnovo.fujinfamily.activity.NoteCheckActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserHandSecret;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.gesture.GesturePointPasswordView;

import java.util.HashMap;

public class GesturePointPasswordFragment extends Fragment {
    /**
     * onActivityResult handles this code the same way as code 1.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;
    ViewGroup gestureContainer;
    GesturePointPasswordView gestureView;
    /**
     * Set to "" in onCreateView. The links treat null, empty or blank the same way and open
     * registration.
     */
    String gesturePassword;
    UserHandSecret handSecret;
    /**
     * Set to 5 each time onCreate runs.
     */
    int remainingTries;
    TextView validPasswordView;
    private View forgetPasswordView;
    private View otherLoginView;
    private String empNo;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 1 comes from GestureValidPasswordActivity. Registration is then started with
            // empNo under the register fragment's key name.
            if (requestCode == DEFAULT_REQUEST_CODE || requestCode == 1) {
                Intent intent = new Intent(getActivity(), GesturePasswordRegisterActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.fragment.GesturePasswordRegisterFragment.emp_no", empNo);
                startActivityForResult(intent, 2);
            }
            // Every registration start here uses code 2, so a successful registration ends this
            // screen with RESULT_OK.
            if (requestCode == 2 || requestCode == 3) {
                Intent resultIntent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                getActivity().finish();
            }
            if (requestCode == 4) {
                Toast.makeText(getActivity(), "短信验证成功", Toast.LENGTH_LONG).show();
                // Unlike the 0 and 1 path, this start carries no empNo extra.
                Intent intent = new Intent(getActivity(), GesturePasswordRegisterActivity.class);
                startActivityForResult(intent, 2);
            }
        } else {
            // Only a cancelled 3 closes the screen; a cancelled 1, 2 or 4 leaves it open for
            // another try.
            if (requestCode == 3) {
                Intent resultIntent = new Intent();
                getActivity().setResult(Activity.RESULT_CANCELED, resultIntent);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set; empNo is read under this fragment's own key.
        empNo = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.GesturePointPasswordFragment.emp_no");
        handSecret = new UserHandSecret();
        remainingTries = 5;
        getActivity().setTitle("輸入手勢密碼");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gesture_input, container, false);
        gestureContainer =  (ViewGroup) v.findViewById(R.id.gesture_view);
        gesturePassword = "";
        validPasswordView = (TextView)v.findViewById(R.id.valid_password);
        forgetPasswordView = v.findViewById(R.id.forget_gesture_password);
        otherLoginView = v.findViewById(R.id.use_other_login_method);
        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty value sends the forget link straight to registration. Otherwise
                // NoteCheckActivity comes first, and its success under code 4 opens registration.
                if (gesturePassword == null || gesturePassword.trim().length() == 0) {
                    {
                        Intent intent = new Intent(getActivity(), GesturePasswordRegisterActivity.class);
                        startActivityForResult(intent, 2);
                    }
                } else {
                    {
                        Intent intent = new Intent(getActivity(), NoteCheckActivity.class);
                        startActivityForResult(intent, 4);
                    }
                }
            }
        });
        otherLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gesturePassword == null || gesturePassword.trim().length() == 0) {
                    Intent intent = new Intent(getActivity(), GesturePasswordRegisterActivity.class);
                    startActivityForResult(intent, 2);
                } else {
                    // Its successful result, code 1, is passed on to registration in
                    // onActivityResult.
                    Intent intent = new Intent(getActivity(), GestureValidPasswordActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        //get secrets
        String url = CommonHttpUtil.getToken(getActivity());
        // Without a usable token no query is sent, and nothing in this class changes
        // gesturePassword from its empty value.
        if (url != null && url.length() != 1) {
            String baseUrl = Urls.queryFjzjUserHandSecret.getValue();
            RequestType type = RequestType.POST;
            HashMap<String, String> headers = new HashMap<>();
            HashMap<String, Object> params = new HashMap<>();
            // Here the token travels in a "token" header, while params stay empty and there is no
            // body.
            headers.put("token", url);

            HttpJsonAsyncOptions option = new HttpJsonAsyncOptions(false, null, false, type, baseUrl, params, null, headers,
                    new GesturePasswordVerifyCallback(this));
            HttpJsonAsyncTask.launch(getActivity(), option);
        }
        return v;
    }

    /**
     * Package-private callback with a single boolean result.
     */
    interface ValidateCallback {
        void onValidated(boolean validated);
    }
}
