package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.ExpressInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One parcel: shown from the row handed over by the express lists, or, from a message, looked up
 * by its express number.
 */
public class ExpressDetailFragment extends BaseFragment {
    private TextView expressNoText, receiverText, addressText, dateText, stateText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("快遞詳情");
        View view = inflater.inflate(R.layout.fragment_express_detail, container, false);
        expressNoText = (TextView) view.findViewById(R.id.express_detail_no);
        receiverText = (TextView) view.findViewById(R.id.express_detail_receiver);
        addressText = (TextView) view.findViewById(R.id.express_detail_address);
        dateText = (TextView) view.findViewById(R.id.express_detail_date);
        stateText = (TextView) view.findViewById(R.id.express_detail_state);
        Bundle args = getArguments();
        String info = args.getString("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_info");
        String expressNo = args.getString("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_no");
        if (info != null) {
            show(JSON.parseObject(info, ExpressInfo.class));
        } else if (expressNo != null) {
            queryDetail(expressNo);
        }
        return view;
    }

    private void queryDetail(String expressNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("expressOrderNo", expressNo);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "信息加載中", true, RequestType.GET,
                Urls.queryExpressDetail.getValue(), params, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (!success || !isAdded()) {
                            return;
                        }
                        JSONObject express = JSON.parseObject(result).getJSONObject("expressInfo");
                        if (express != null) {
                            show(JSON.parseObject(express.toJSONString(), ExpressInfo.class));
                        } else {
                            stateText.setText("查無此快遞信息");
                        }
                    }
                }));
    }

    private void show(ExpressInfo express) {
        expressNoText.setText("快遞單號：" + nonNull(express.getExpressOrderNo()));
        String receiver = express.getReceiverName();
        receiverText.setText("收件人：" + (receiver == null || receiver.isEmpty() ? "本人" : receiver));
        addressText.setText("領取地址：" + nonNull(express.getTakenAddress()));
        dateText.setText("到件時間：" + (express.getCreateDate() == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(express.getCreateDate())));
        stateText.setText("狀態：" + (express.getIsEnable() != null && express.getIsEnable().endsWith("Y") ? "已簽收" : "未簽收"));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
