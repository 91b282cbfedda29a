/*
 * Stands in for Mob SMSSDK's cn.smssdk.SMSSDK. No SMS is sent: getVerificationCode issues a
 * random six-digit code per phone number, logs it and keeps it (readable through
 * getIssuedCode), and submitVerificationCode compares the typed code with the issued one.
 * Results reach the registered EventHandlers on the main looper, failures as a Throwable whose
 * message is the JSON {"status":..,"detail":..} the SDK reports.
 */
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final String TAG = "SMSSDK";
    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
    private static final Map<String, String> issuedCodes = new HashMap<String, String>();
    private static final SecureRandom random = new SecureRandom();
    private static String appKey;

    public static synchronized void initSDK(Context context, String key, String secret) {
        appKey = key;
        Log.i(TAG, "initialised with app key " + key);
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        if (phone == null || !phone.trim().matches("\\d{5,20}")) {
            post(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(603, "手机号码格式错误"));
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (SMSSDK.class) {
            issuedCodes.put(key(country, phone), code);
        }
        Log.i(TAG, "verification code for +" + country + " " + phone.trim() + ": " + code);
        post(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.TRUE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String issued;
        synchronized (SMSSDK.class) {
            issued = phone == null ? null : issuedCodes.get(key(country, phone));
        }
        if (issued != null && code != null && issued.equals(code.trim())) {
            synchronized (SMSSDK.class) {
                issuedCodes.remove(key(country, phone));
            }
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("country", country);
            data.put("phone", phone.trim());
            post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(468, "需要校验的验证码错误"));
        }
    }

    /** The code last issued to this number and not yet used, or null. */
    public static synchronized String getIssuedCode(String country, String phone) {
        return phone == null ? null : issuedCodes.get(key(country, phone));
    }

    private static String key(String country, String phone) {
        return country + ":" + phone.trim();
    }

    private static Throwable error(int status, String detail) {
        return new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}");
    }

    private static void post(final int event, final int result, final Object data) {
        final List<EventHandler> targets;
        synchronized (SMSSDK.class) {
            targets = new ArrayList<EventHandler>(handlers);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : targets) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
