package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.MenJinRecords;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Shows the door-access record nearest to the picked actual work time (strDate,
 * "yyyy-MM-dd HH:mm:ss") as the entrance time and place of the exception; none shows 暫無數據.
 */
class MenjinCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardExceptionApplyBFragment fragment;
    final String strDate;

    MenjinCallback(CardExceptionApplyBFragment fragment, String strDate) {
        this.fragment = fragment;
        this.strDate = strDate;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONArray array = jsonObject.getJSONArray("menJinRecords");
            MenJinRecords nearest = null;
            if (array != null && array.size() > 0) {
                List<MenJinRecords> records = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(),
                        new TypeToken<List<MenJinRecords>>() {
                        }.getType());
                long picked;
                try {
                    picked = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(strDate).getTime();
                } catch (ParseException e) {
                    picked = System.currentTimeMillis();
                }
                for (MenJinRecords record : records) {
                    if (record.getCardtime() == null) continue;
                    if (nearest == null || Math.abs(record.getCardtime().getTime() - picked) < Math.abs(nearest.getCardtime().getTime() - picked)) {
                        nearest = record;
                    }
                }
            }
            if (nearest != null) {
                fragment.entranceTimeText.setText(fragment.formatDateTime(nearest.getCardtime()));
                fragment.entranceAddressText.setText(nearest.getPos());
            } else {
                fragment.entranceTimeText.setText("暫無數據");
                fragment.entranceAddressText.setText("暫無數據");
            }
        }
    }
}
