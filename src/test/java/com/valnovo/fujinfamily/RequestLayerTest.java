package com.valnovo.fujinfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.AboutActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The request layer every job rests on (util.HttpJsonAsyncTask + bean.HttpJsonAsyncOptions) against
 * the back-end stand-in: GET parameters, JSON bodies, the token header, 200 and the 550/551 errors.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    private AboutActivity activity;
    private Boolean success;
    private String data;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    private void run(HttpJsonAsyncOptions options) throws Exception {
        success = null;
        HttpJsonAsyncTask.launch(activity, options);
        TestSupport.idleUntil(() -> success != null, 10000);
    }

    private HttpJsonAsyncOptions.HttpJsonOptionsCallback record() {
        return (ok, result, o) -> {
            data = result;
            success = ok;
        };
    }

    @Test
    public void getSendsEscapedParamsAndReadsWhatWasStored() throws Exception {
        JSONObject a = new JSONObject();
        a.put("position", "首頁 甲&1");
        a.put("advertTitle", "歡迎");
        JSONObject b = new JSONObject();
        b.put("position", "F");
        b.put("advertTitle", "其他");
        JSONArray rows = new JSONArray();
        rows.add(a);
        rows.add(b);
        TestSupport.stubData("nau/welcomeService_queryAdvertByPosition", rows);

        Map<String, Object> params = new HashMap<>();
        params.put("position", "首頁 甲&1");
        run(new HttpJsonAsyncOptions(false, null, false, RequestType.GET, Urls.queryAdvertByPosition.getValue(), params, record()));

        assertTrue(success);
        String text = data;
        assertTrue(text, text.contains("歡迎"));
        assertFalse(text, text.contains("其他"));
    }

    @Test
    public void postWithJsonBodyAndTokenStoresForTheTokensUser() throws Exception {
        String token = TestSupport.userToken("REQ1", "pw-1", "13800000001");
        JSONObject body = new JSONObject();
        JSONObject apply = new JSONObject();
        apply.put("cashType", "結婚禮金");
        body.put("cashgiftApply", apply);
        run(new HttpJsonAsyncOptions(false, null, false, RequestType.POST, Urls.insertCashgift.getValue(),
                null, body.toJSONString(), token, record()));
        assertTrue(data, success);

        run(new HttpJsonAsyncOptions(false, null, false, RequestType.GET, Urls.queryCashgiftApply.getValue(),
                null, null, token, record()));
        assertTrue(data, success);
        assertTrue(data, data.contains("結婚禮金"));
        assertTrue(data, data.contains("REQ1"));
    }

    @Test
    public void notLoggedInAnswers550WithTheServersMessage() throws Exception {
        run(new HttpJsonAsyncOptions(false, null, false, RequestType.GET, Urls.queryCashgiftApply.getValue(),
                null, null, "no-such-token", record()));
        assertFalse(success);
        assertNotNull(data);
        assertTrue(data, JSON.parseObject(data).getString("errormessage").contains("身份"));
    }

    @Test
    public void businessErrorAnswers551WithErrormessage() throws Exception {
        TestSupport.userToken("REQ2", "pw-2", "13800000002");
        JSONObject again = new JSONObject();
        again.put("userNo", "REQ2");
        again.put("passwd", "x");
        run(new HttpJsonAsyncOptions(false, null, false, RequestType.POST, Urls.base.getValue() + "nau/insertUserInfo.action",
                null, again.toJSONString(), (String) null, record()));
        assertFalse(success);
        assertEquals("用戶已存在", JSON.parseObject(data).getString("errormessage"));
    }

    @Test
    public void malformedJsonBodyIsRefusedBeforeSending() throws Exception {
        run(new HttpJsonAsyncOptions(false, null, false, RequestType.POST, Urls.insertCashgift.getValue(),
                null, "{not json", (String) null, record()));
        assertFalse(success);
    }
}
