/*
 * Shows a short toast on the outcome of cancelling a refund for PayBackDetailFragment, one text
 * for success and another for failure. The response body is not read.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class PayBackRefundCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

	final PayBackDetailFragment fragment;

	PayBackRefundCallback(PayBackDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean isSuccess, String response, HttpJsonAsyncOptions httpJsonAsyncOptions) {
		if (isSuccess) {
			Toast.makeText(fragment.getActivity(), "退款取消成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.getActivity(), "退款取消失败", Toast.LENGTH_SHORT).show();
		}
	}
}
