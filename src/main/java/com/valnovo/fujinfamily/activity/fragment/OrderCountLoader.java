/*
 * Makes the order-count request depend on login. Acting as the StatusCallback for
 * CommonHttpUtil.checkLogin, it sends a token-carrying GET for the per-type order counts only when
 * the status is 1. It hands the reply to an OrderCountCallback that writes into the same fragment.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;

class OrderCountLoader implements StatusCallback {
  final PersonFragment fragment;

  OrderCountLoader(PersonFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResult(int status) {
    if (status == 1) { // 已登陆
      HttpJsonAsyncTask.launch(fragment.context, new HttpJsonAsyncOptions(false, null, false,
          RequestType.GET, Urls.queryTypeOrderCount.getValue(), null, null,
          CommonHttpUtil.getToken(fragment.context), null, new OrderCountCallback(this)));
    }
  }
}
