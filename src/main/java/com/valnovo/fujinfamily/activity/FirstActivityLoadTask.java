/*
 * Launches the startup requests for FirstActivity through HttpJsonAsyncTask; each result is
 * handled by its own callback, not here. With a stored token longer than one character, it queries
 * the attendance record, runs autoLogin, and fetches the valid version, position E and D adverts
 * and all floating adverts. In every case it then loads position A advert images and fetches
 * position F adverts. Any exception silently skips the remaining steps.
 */
package com.valnovo.fujinfamily.activity;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.HashMap;
import java.util.Map;

class FirstActivityLoadTask implements Runnable {
    final FirstActivity activity;

    FirstActivityLoadTask(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String token = CommonHttpUtil.getToken(this.activity);
            // A null or one-character token skips only this block; the advert loading below still
            // runs.
            if (token != null && token.length() > 1) {
                String token2 = CommonHttpUtil.getToken(activity);
                // The attendance query is the only request here that carries the token. Its
                // response decides, in AttendanceTimeCallback, whether location updates start.
                HttpJsonAsyncTask.launch(activity,
                        new HttpJsonAsyncOptions(RequestType.GET, Urls.queryAtteemployment.getValue(), token2, new AttendanceTimeCallback(activity)));

                this.activity.autoLogin();

                Map<String, Object> param = new HashMap<String, Object>();
                // The version request carries only versionFlag. ValidVersionCallback stores its
                // response under validVersion.
                param.put("versionFlag", Urls.base.getVersionFlag());
                HttpJsonAsyncTask.launch(activity,
                        new HttpJsonAsyncOptions(false, null, false, RequestType.GET, Urls.server("http://www.app-server.example/fjzj/login/queryAVersion.action"),
                                param, new ValidVersionCallback(activity)));

                String apiUrl = Urls.queryAdvertByPosition.getValue();
                Map<String, Object> param2 = new HashMap<String, Object>();
                param2.put("position", "E");
                HttpJsonAsyncTask.launch(activity, new HttpJsonAsyncOptions(false, null, false, RequestType.GET, apiUrl,
                        param2, new FirstReadAdvertCallback(activity)));

                String apiUrl3 = Urls.queryAllFloatAdvert.getValue();
                Map<String, Object> param3 = new HashMap<String, Object>();
                HttpJsonAsyncTask.launch(activity, new HttpJsonAsyncOptions(false, null, false, RequestType.GET, apiUrl3,
                        param3, new FirstAllFloatAdvertCallback(activity)));

                String apiUrl2 = Urls.queryAdvertByPosition.getValue();
                Map<String, Object> param4 = new HashMap<String, Object>();
                param4.put("position", "D");
                HttpJsonAsyncTask.launch(activity, new HttpJsonAsyncOptions(false, null, false, RequestType.GET, apiUrl2,
                        param4, new FirstMainFlowImagesCallback(activity)));

            }
            activity.loadAdvertImages("A");

            String apiUrl4 = Urls.queryAdvertByPosition.getValue();
            Map<String, Object> param5 = new HashMap<String, Object>();
            param5.put("position", "F");
            HttpJsonAsyncTask.launch(activity, new HttpJsonAsyncOptions(false, null, false, RequestType.GET, apiUrl4,
                    param5, new AdvertCallback(activity)));

        } catch (Exception e) {
            //NOOP
        }
    }
}
