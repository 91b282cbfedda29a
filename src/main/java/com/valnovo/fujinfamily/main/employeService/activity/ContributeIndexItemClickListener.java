/*
 * Opens the detail screen for a tapped banner item: the item's tag selects the ContributeUserInfo
 * stored by ContributeIndexCallback, which is serialized back to JSON and sent as the "jsonStr"
 * extra to ContributeMainTextActivity.
 */
package com.valnovo.fujinfamily.main.employeService.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.view.ImageFlow;

//	亮点分享 滚动加载界面要的
//	 这里面 是 ImageFlow.OnItemClickCallback 的 实现接口，每一个 滚动栏 条目的 点击事件
class ContributeIndexItemClickListener implements ImageFlow.OnItemClickCallback {

    final ContributeIndexActivity activity;

    ContributeIndexItemClickListener(ContributeIndexActivity activity) {
        this.activity = activity;
    }

    @Override//滚动栏 每个 item 的点击事件
    public void click(Context context, int position, ImageFlow.ImageFlowItem item) {
        // The map key is the string form of the user contribution id, the same value set as the
        // item's tag.
        final String str = JSON.toJSONString(activity.userContributeMap.get(item.getTag()));
        Intent intent = new Intent(activity, ContributeMainTextActivity.class);
        intent.putExtra("jsonStr", str);//将图文的数据  传递到下一个界面
        activity.startActivity(intent);
    }
}
