/*
 * Face-scan sign-in opens only when the device is near a known clock-in area. Once location
 * updates start, a task on the handler runs every second. It takes the latest fix from the
 * "location" preference, fetches the area list from the server the first time, and measures the
 * distance to each area. A progress mask shows the status, and dismissing it while searching
 * closes the screen. When a fix falls inside the server-given radius of an area, polling stops and
 * the face-scan layout replaces the mask, with its camera view wired to a capture callback and a
 * light sensor registered. Server errors and parse failures end in a dialog whose button closes
 * the screen.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.bean.FaceArea;
import com.valnovo.fujinfamily.main.workAttendance.activity.face.CameraView;
import com.valnovo.fujinfamily.main.workAttendance.activity.face.FaceView;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.CustomMask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * The static checkFaceAreas receives this instance and reads and writes its fields directly, so
 * the activity's state is shared with it.
 */
public class ArcFaceSignActivity extends Activity {


    public static final int NONE = 0;

    /**
     * Set only after an area matches; it stays null otherwise, which onDestroy checks before
     * unregistering.
     */
    private SensorManager sensorManager;
    private Sensor lightSensor;

    CameraView cameraView;
    FaceView faceView;

    Bitmap faceBitmap;

    private SensorListener sensorListener;
    /**
     * Built on the thread that creates the activity, so the polling task and its UI updates run on
     * that thread's looper.
     */
    final Handler handler = new Handler();

    /**
     * Null until a server reply carries faceAreaList; checkFaceAreas uses null to decide whether
     * to fetch the list.
     */
    private List<FaceArea> faceAreas;

    CustomMask progressMask = null;

    /**
     * The polling task reposts itself, directly or through checkFaceAreas, until a match, an error
     * dialog or onDestroy removes it.
     */
    Runnable locationTask;

    /**
     * Match radius in meters, compared with Location.distanceBetween results; these three defaults
     * are replaced by the server reply and restored when it sends 0.
     */
    int distanceScope = 30;
    int matchScore = 60;
    float faceLiveThreshold = 0.45f;

    File captureFiles[] = new File[]{null, null};

    /**
     * True while looking for an area; it is set false before the mask is unmasked, so the dismiss
     * listener does not finish the screen.
     */
    boolean searching = true;
    boolean gpsAvailable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When location updates can't be started the method returns here, so no mask, polling or
        // tip dialog is set up.
        gpsAvailable = SystemUtil.startLocationUpdates(this);
        if (!gpsAvailable) {
            return;
        }


        try {
            progressMask = CustomMask.mask(this, "正在檢測GPS位置信息...\n\n\n\n\n\n\n請在離刷卡點較近的室外或靠室外窗戶邊打開此功能，方可檢測到打卡区域。");
            progressMask.setCanceledOnTouchOutside(true);
            progressMask.setCancelable(true);
            progressMask.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A user dismissal while still searching closes the screen; an unmask after a
                    // match or an error finds searching false and keeps it open.
                    if (searching) {
                        finish();
                    }
                }
            });
        } catch (Exception e) {
        }
        // Clears any stored fix so that only fixes arriving after this screen opens are used.
        AppPrefs.putString2(this, "location", "");

        final String empNo = UserSession.loadLoginUser(MainActivity.instance).getEmpNo();

        // Paired with the false call in onDestroy.
        MainActivity.instance.scheduleLocationReset(true);
        locationTask = new Runnable() {
            @Override
            public void run() {
                // Without a location manager, updates are started again on the main activity
                // instead of reading a fix.
                if (SystemUtil.locationManager == null) {
                    SystemUtil.startLocationUpdates(MainActivity.instance);
                } else {
                    // Each fix is read and cleared in the same tick, so an empty value means no
                    // new fix arrived since the last tick.
                    String locationString = AppPrefs.getString2(ArcFaceSignActivity.this, "location");
                    AppPrefs.putString2(ArcFaceSignActivity.this, "location", "");
                    if (!(locationString == null || "".equals(locationString))) {
                        progressMask.setTitle("正在查詢打卡区域...");
                        try {
                            // The first part of the stored string becomes the longitude (ay) and
                            // the second the latitude (ax).
                            String[] xystrs = locationString.split(",");
                            checkFaceAreas(ArcFaceSignActivity.this, Double.parseDouble(xystrs[0]), Double.parseDouble(xystrs[1]));
                        } catch (Exception e) {
                        }
                    } else {
                        progressMask.setTitle("正在檢測GPS位置信息...\n\n\n\n\n\n\n請在離刷卡點較近的室外或靠室外窗戶邊打開此功能，方可檢測到打卡区域。");
                        // When the base URL contains the host checked below (for this employee
                        // number as for any other), areas are requested for fixed coordinates
                        // instead of waiting for a GPS fix.
                        if ("E1000001".equals(empNo) && Urls.base.getValue().indexOf("10.65.11.102") > 0) {
                            requestFaceAreas(112.88227061, 35.50108332);
                            // Drops any pending copy of this task.
                            handler.removeCallbacks(this);
                        } else if (Urls.base.getValue().indexOf("10.65.11.102") > 0) {
                            requestFaceAreas(112.88227061, 35.50108332);
                        } else {
                            // No fix yet and no fixed-coordinate host: check again in one second.
                            handler.postDelayed(locationTask, 1000);
                        }
                    }

                }
            }
        };
        // The first tick comes one second after creation, giving location updates time to deliver
        // a fix.
        handler.postDelayed(locationTask, 1000);

        String openFaceRecoganize = AppPrefs.getString2(MainActivity.instance, empNo + "_firstFace");
        // The tip shows unless the per-employee value is exactly "false", so an absent value shows
        // it.
        if (!"false".equals(openFaceRecoganize)) {
            new AlertDialog.Builder(Objects.requireNonNull(this))
                    .setIcon(android.R.drawable.ic_dialog_info) // 设置提示的title的图标,若不需要,注释掉即可
                    .setTitle("溫馨提示")
                    .setCancelable(false)
                    .setMessage("第一次進行面部識別，如果失敗請多嘗試幾次，成功之后識別率會顯著提升！")
                    .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions during cleanup are swallowed so that destruction itself completes.
        try {
            // Clearing the fix and removing the polling task keeps ticks from running on the
            // destroyed screen.
            AppPrefs.putString2(this, "location", "");
            MainActivity.instance.scheduleLocationReset(false);
            handler.removeCallbacks(locationTask);
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
            if (cameraView != null) {
                cameraView.surfaceDestroyed(null);
            }
        } catch (Exception e) {
        }
    }


    /**
     * @param ay 当前位置经度
     * @param ax 当前位置纬度
     */
    static void checkFaceAreas(ArcFaceSignActivity frame, double ay, double ax) {
        // With the list loaded, each area's distance is measured and the smallest kept for the
        // status text; the first area within distanceScope wins and later areas are not checked.
        if (frame.faceAreas != null) {
            double distance = 9999d;
            float[] results = new float[1];
            for (FaceArea fa : frame.faceAreas) {
                double by = fa.getLongitude();
                double bx = fa.getLatitude();
                // distanceBetween takes latitude before longitude, so ax and bx come first; the
                // distance in meters lands in results[0].
                Location.distanceBetween(ax, ay, bx, by, results);
                distance = results[0] < distance ? results[0] : distance;
                // The comparison is strict: with a scope of 30, an area exactly 30.0 m away does
                // not match.
                if (results[0] < frame.distanceScope) {
                    frame.searching = false;
                    frame.progressMask.unmask();
                    frame.handler.removeCallbacks(frame.locationTask);
                    Toast.makeText(frame, "檢測到刷臉打卡區域！" + fa.getAreaDesc(), Toast.LENGTH_SHORT).show();
                    fa.getFactoryAreaNo();
                    // A wildcard area number "*" takes A or B from the description, checking A
                    // first. For example, "Gate B" gives "B", a description with both letters
                    // gives "A", and one with neither gives "".
                    String areaPart = "*".equals(fa.getAreaNo()) ? (fa.getAreaDesc().indexOf("A") > -1 ? "A" : fa.getAreaDesc().indexOf("B") > -1 ? "B" : "") : fa.getAreaNo();

                    // The scan layout is set only after a match, so the views looked up below
                    // exist from here on.
                    frame.setContentView(R.layout.activity_facescan);
                    boolean cameraFound = false;

                    // Find the total number of cameras available
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    int numCameras = Camera.getNumberOfCameras();
                    // The loop stops at the first front-facing camera; only its existence is
                    // checked and its index is not kept.
                    for (int i = 0; i < numCameras; i++) {
                        Camera.getCameraInfo(i, info);
                        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            cameraFound = true;
                            break;
                        }
                    }

                    // Without a front camera the scan layout stays up with a toast, and no sensor
                    // or face callback is wired.
                    if (!cameraFound) {
                        Toast.makeText(frame, "没有前置摄像头", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    frame.sensorManager = (SensorManager) frame.getSystemService(Context.SENSOR_SERVICE);
                    frame.lightSensor = frame.sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                    frame.sensorListener = frame.new SensorListener();
                    // Light readings arrive at normal rate until onDestroy unregisters the
                    // listener.
                    frame.sensorManager.registerListener(frame.sensorListener, frame.lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
                    TextView tv_tipView = (TextView) frame.findViewById(R.id.checked_hint);
                    frame.cameraView = (CameraView) frame.findViewById(R.id.camera_view);
                    frame.faceView = (FaceView) frame.findViewById(R.id.face_view);
                    frame.cameraView.setFaceView(frame.faceView);
                    frame.cameraView.setOnFaceDetectedListener(new ArcFaceSignCaptureCallback(frame));

                    return;
                }
            }
            // No area is in range, so the text shows the distance still to cover beyond the
            // radius. For example, a nearest area 45.7 m away with a scope of 30 gives
            // floor(15.7), printed "15.0" because it is a double; an empty list leaves 9999 and
            // shows "9969.0".
            frame.progressMask.setTitle("正在查詢打卡区域...\n\n\n\n請在離刷卡點較近的室外或靠室外窗戶邊，方可檢測到打卡区域,目前距離最近刷卡點還有" + Math.floor(distance - frame.distanceScope) + "米");
            frame.handler.postDelayed(frame.locationTask, 1000);

        } else {
            // First fix without a list: request the areas for it; the reply calls checkFaceAreas
            // again with the same coordinates.
            frame.requestFaceAreas(ay, ax);
            frame.handler.postDelayed(frame.locationTask, 1000);
        }
    }


    /**
     * Posts the position with latitude as lat1 and longitude as lon1; the reply fills faceAreas
     * and the thresholds, then runs checkFaceAreas again.
     */
    private void requestFaceAreas(final double ay, final double ax) {

        RequestType type = RequestType.POST;
        String accessToken = CommonHttpUtil.getToken(this);
        String url = Urls.queryFaceArea.getValue();
        JSONObject p = new JSONObject();
        p.put("lat1", ax);
        p.put("lon1", ay);
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(false, "", false, type, url, p, accessToken,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String responseString,
                                         HttpJsonAsyncOptions httpJsonOptions) {
                        // An answer arriving after the screen was destroyed (e.g. the mask was
                        // cancelled) is dropped, so it posts no new polling on the closed screen.
                        if (isDestroyed()) {
                            return;
                        }
                        try {
                            if (success && responseString != null) {
                                JSONObject jsonResult = JSON.parseObject(responseString);
                                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                JSONArray faJsonArray = jsonResult.getJSONArray("faceAreaList");
                                // Thresholds are read only when the list is present; otherwise
                                // faceAreas and the earlier values stay as they were.
                                if (faJsonArray != null) {
                                    faceAreas = gson.fromJson(faJsonArray.toJSONString(), new TypeToken<List<FaceArea>>() {
                                    }.getType());
                                    // fastjson's getIntValue and getFloatValue give 0 for a
                                    // missing key, so 0 is treated as absent and the defaults are
                                    // restored below; for example, no distanceScope gives 30.
                                    distanceScope = jsonResult.getIntValue("distanceScope");
                                    faceLiveThreshold = jsonResult.getFloatValue("faceLiveThreshold");
                                    matchScore = jsonResult.getIntValue("matchScore");
                                    jsonResult.getString("accessToken");

                                    if (distanceScope == 0) {
                                        distanceScope = 30;
                                    }
                                    if (faceLiveThreshold == 0) {
                                        faceLiveThreshold = 0.45f;
                                    }
                                    if (matchScore == 0) {
                                        matchScore = 60;
                                    }
                                }

                                // Called even without a list; if faceAreas is still null,
                                // checkFaceAreas requests again and reposts the task.
                                checkFaceAreas(ArcFaceSignActivity.this, ay, ax);
                            } else {
                                // A failed request with no body shows nothing and leaves polling
                                // unchanged.
                                if (responseString != null) {
                                    // Cleared before unmask, as for a match, so the dismiss listener
                                    // leaves closing to the dialog's button; polling stops with it.
                                    searching = false;
                                    progressMask.unmask();
                                    handler.removeCallbacks(locationTask);
                                    // The server's errormessage becomes the dialog text; the
                                    // dialog can't be cancelled, and its button finishes the
                                    // screen.
                                    String err = JSON.parseObject(responseString).getString("errormessage");
                                    new AlertDialog.Builder(Objects.requireNonNull(ArcFaceSignActivity.this))
                                            .setIcon(android.R.drawable.ic_dialog_info) // 设置提示的title的图标,若不需要,注释掉即可
                                            .setTitle("溫馨提示")
                                            .setCancelable(false)
                                            .setMessage(err)
                                            .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finish();
                                                }
                                            }).show();
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or processing failure ends in the same closing dialog,
                            // showing the exception message.
                            new AlertDialog.Builder(Objects.requireNonNull(ArcFaceSignActivity.this))
                                    .setIcon(android.R.drawable.ic_dialog_info) // 设置提示的title的图标,若不需要,注释掉即可
                                    .setTitle("溫馨提示")
                                    .setCancelable(false)
                                    .setMessage(e.getMessage())
                                    .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).show();
                        }
                    }
                }));


    }


    /**
     * Receives light sensor events once a match registers it.
     */
    private class SensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Ambient light level in lux, the first value of a light sensor event.
            float lightIntensity = event.values[0];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    }

}
