/*
 * Comment detail screen: the ContMessage sent as JSON in the "jsonStr" extra is parsed and set
 * directly on the fragment's contMessage field rather than passed through arguments.
 */
package com.valnovo.fujinfamily.main.employeService.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.employeService.bean.ContMessage;
import com.valnovo.fujinfamily.main.employeService.fragment.ContributeSecondCommentFragment;

/**
 * 評論詳情
 */
public class ContributeSecondCommentActivity extends SingleFragmentActivity  {
    @Override
    protected Fragment createFragment() {
        setTitle("評論詳情");
        final String jsonStr = getIntent().getStringExtra("jsonStr");
        ContMessage c = JSON.parseObject(jsonStr,ContMessage.class);
        ContributeSecondCommentFragment fragment = new ContributeSecondCommentFragment();
        fragment.contMessage = c;
        return fragment;
    }
}
