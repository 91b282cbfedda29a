/*
 * Shows the promoter agreement in a WebView, with a checkbox that gates the agree button. Ticking
 * or unticking the checkbox enables or disables the button and swaps its background. Pressing
 * agree opens RegisterPromoterActivity and finishes the host activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.RegisterPromoterActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;

/**
 * 推广员加入协议
 *
 */
public class PopularizeAgreementFragment extends BaseFragment {

    /**
     * 协议页面
     */
    private WebView agreementWebView;
    /**
     * 同意按钮，点击进入推广员注册
     */
    private TextView agreeButton;
    /**
     * 同意复选框
     */
    private CheckBox agreeCheckBox;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().setTitle("乐购推广员加入协议");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_popularize_agreement, container, false);

        agreementWebView = rootView.findViewById(R.id.agreement_html);
        // The agreement page is loaded from a fixed remote address, not from bundled content.
        agreementWebView.loadUrl("http://www.app-docs.example/resources/download/pubnotice/html/groupPromoter.html");

        agreeCheckBox = rootView.findViewById(R.id.agree_checkbox);
        agreeButton = rootView.findViewById(R.id.agreement_agree);

        // The box is ticked before the listener is attached, so this initial state does not
        // trigger the listener; the button keeps the enabled state and background set in the
        // layout.
        agreeCheckBox.setChecked(true);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking disables the button and shows the pressed-style drawable, so it also
                // looks inactive.
                agreeButton.setEnabled(isChecked);
                if (isChecked) {
                    agreeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_theme));
                } else {
                    agreeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_theme_pressed));
                }
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegisterPromoterActivity.class);
                startActivity(intent);
                // Finishing here keeps Back from registration from returning to the agreement
                // page.
                getActivity().finish();
            }
        });

        return rootView;
    }
}
