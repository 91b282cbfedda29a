/*
 * Turns a Menu entry into a launch of WebPageActivity. For key M0014, openMenu opens a fixed
 * outside-application list page. Otherwise it opens a jump page and passes a query string built
 * from the menu's JSON parameters. An empty key, or a menu with neither the key nor parameters,
 * starts nothing.
 */
package com.valnovo.fujinfamily.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Menu;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MenuLauncher {

    private Context context;

    public MenuLauncher(Context context, int uploadJjfCount) {
        this.context = context;
        Handler handler = new Handler();
        Map<String, Integer> menuCounts = new HashMap<>();
        Map<String, List<Menu>> secondMap = new HashMap<>();
    }

    public void openMenu(Menu menu) {
        String appPathKey = menu.getAppPathKey();
        if (appPathKey == null || "".equals(appPathKey))
            return;
        Intent intent = null;
        StringBuilder stringUrl = null;
        String jsonParam = null;
        // M0014 is checked first, so any parameters on that menu are ignored.
        if (appPathKey.equals("M0014")) {
            stringUrl = new StringBuilder();
            stringUrl.append(Urls.base.getValue());
            stringUrl.append("main/employeService/OutApplyList.jsp");
            String url = stringUrl.toString();
            intent = new Intent(context, WebPageActivity.class);
            intent.putExtra("url", url);
        } else if (menu.getParameterIn() != null && !"".equals(menu.getParameterIn())) {
            JSONObject parseObject = JSON.parseObject(menu.getParameterIn());
            Iterator<Map.Entry<String, Object>> iterator = parseObject.entrySet().iterator();
            StringBuffer stringBuffer = new StringBuffer();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                stringBuffer.append(next.getKey() + "=" + next.getValue());
                if (iterator.hasNext()) {
                    stringBuffer.append("&");
                }
            }
            stringUrl = new StringBuilder();
            stringUrl.append(Urls.base.getValue());
            stringUrl.append("main/employeService/jump.jsp");
            String url = stringUrl.toString();
            jsonParam = stringBuffer.toString();

            intent = new Intent(context, WebPageActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("jsonParam", jsonParam);
        }
        // intent stays null when neither branch applies, for example a key other than M0014 with
        // no parameters.
        if (intent != null)
            context.startActivity(intent);
    }
}
