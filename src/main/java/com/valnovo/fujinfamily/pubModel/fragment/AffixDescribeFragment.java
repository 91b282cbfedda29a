package com.valnovo.fujinfamily.pubModel.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog that shows an attachment requirement: a page address is opened in a WebView, any other
 * text is shown as it is.
 */
public class AffixDescribeFragment extends DialogFragment {

    public static AffixDescribeFragment newInstance(String describe) {
        AffixDescribeFragment fragment = new AffixDescribeFragment();
        Bundle args = new Bundle();
        args.putString("describe", describe);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String describe = getArguments() == null ? "" : getArguments().getString("describe", "");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("附件要求");
        if (describe.toLowerCase().startsWith("http")) {
            WebView webView = new WebView(getActivity());
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(describe);
            builder.setView(webView);
        } else {
            builder.setMessage(describe);
        }
        return builder.setPositiveButton("確定", null).create();
    }
}
