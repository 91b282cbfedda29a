/*
 * Runs a location-gated face sign-in screen. On start it fetches the sign areas, the distance and
 * score settings and an access token, then polls a stored location fix once a second and compares
 * it with each area's coordinates. When a fix falls within distanceScope metres of an area, the
 * activity records that area's codes, swaps to the camera layout and hands detected faces to a
 * capture callback. matchFace sends the reference image and the first captured frame for
 * comparison, and submitFaceSign posts the sign record. The static helpers and callback classes
 * share state through the activity's fields, and a 60-second timeout ends the search if no area is
 * reached.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.Manifest.permission;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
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

import androidx.core.content.ContextCompat;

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

import java.util.List;
import java.util.Objects;

public class FaceSignActivity extends Activity {

    TextView checkedHint;
    /**
     * Null until the area query succeeds; while it is null, matchFaceArea re-queries instead of
     * comparing distances.
     */
    private List<FaceArea> faceAreas;
    Runnable locationRunnable;
    CameraView cameraView;
    FaceView faceView;
    /**
     * Reference image sent as the first entry of the comparison request in matchFace.
     */
    String base64Image;
    String signType = "1";
    /**
     * signAddress and areaNo are overwritten by matchFaceArea with the matched area's codes before
     * submitFaceSign reads them.
     */
    String signAddress = "B";
    String areaNo = "JC-B-A4";
    CustomMask mask = null;
    /**
     * Radius in metres, compared against Location.distanceBetween results; replaced by the server
     * value unless that value is 0.
     */
    int distanceScope = 30;
    int matchScore = 60;
    float liveThreshold = 0.45f;
    String accessToken;
    Runnable timeoutRunnable;
    final Handler locationHandler = new Handler();
    final Handler timeoutHandler = new Handler();
    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorListener sensorListener;
    /**
     * Three capture slots cleared together by resetFaceImages; matchFace sends only slot 0.
     */
    String[] faceImages = new String[]{null, null, null};
    public static final int DEFAULT_INDEX = 0;
    /**
     * Stays true until an area matches, so dismissing the mask during the search finishes the
     * activity, while the unmask after a match does not.
     */
    boolean searching = true;
    boolean gpsEnabled = false;
    /**
     * Guards against overlapping area queries; set just before the request is launched and cleared
     * first thing in its callback.
     */
    boolean querying = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //定位权限
        if (ContextCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示").setCancelable(false).setMessage("您沒有開啟示例應用定位權限,請開啟後重試！").setPositiveButton("確認", new FaceSignDismissListener(this)).show();
        }
        //相机权限
        int cameraPermisson = ContextCompat.checkSelfPermission(this, permission.CAMERA);
        if (cameraPermisson != PackageManager.PERMISSION_GRANTED) {
            AlertDialog dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示").setCancelable(false).setMessage("您沒有開啟示例應用相機權限,請開啟後重試！").setPositiveButton("確認", new FaceSignDismissOnlyListener(this)).show();
        }
        // If location updates cannot start, the method returns here, so no mask, polling or
        // timeout is set up.
        gpsEnabled = SystemUtil.startLocationUpdates(this);
        if(!gpsEnabled) return;

        try {
            mask = CustomMask.mask(this, "正在檢測GPS位置信息...\n\n\n\n\n\n\n請在離刷卡點較近的室外或靠室外窗戶邊打開此功能，方可檢測到打卡区域。");
            mask.setCanceledOnTouchOutside(true);
            mask.setCancelable(true);
            mask.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Dismissal ends the activity only while still searching, so a user tap
                    // outside the mask aborts the sign-in.
                    if(searching) finish();
                }
            });
            // Zero coordinates are sent on the first query because no fix exists yet; a later
            // query from matchFaceArea sends the real fix.
            queryFaceAreas(0, 0);
        } catch (Exception e) {

        }
        // Clears any earlier fix so that the first poll waits for a fresh one.
        AppPrefs.putString2(this, "location", "");
        String empNo = UserSession.loadLoginUser(MainActivity.instance).getEmpNo();

        MainActivity.instance.scheduleLocationReset(true);
        locationRunnable = new Runnable() {
            @Override
            public void run() {
                // With no location manager the updates are restarted and this tick returns without
                // reposting itself.
                if(SystemUtil.locationManager == null){
                    SystemUtil.startLocationUpdates(MainActivity.instance);
                    return;
                }
                String location = AppPrefs.getString2(FaceSignActivity.this, "location");
                // Each stored fix is read and then cleared, so every fix is compared once.
                AppPrefs.putString2(FaceSignActivity.this, "location", "");
                if(location != null && !"".equals(location)){
                    mask.setTitle("正在查詢打卡区域...");
                    try {
                        // The stored value is "first,second", passed as longitude then latitude; a
                        // malformed value throws and is silently skipped.
                        String[] arr = location.split(",");
                        matchFaceArea(FaceSignActivity.this, Double.parseDouble(arr[0]), Double.parseDouble(arr[1]));
                    } catch (Exception e) {

                    }
                } else {
                    mask.setTitle("正在檢測GPS位置信息...\n\n\n\n\n\n\n請在離刷卡點較近的室外或靠室外窗戶邊打開此功能，方可檢測到打卡区域。");
                    // With no fix yet the poll is reposted one second later, except when the
                    // configured base URL contains one specific host after its first character.
                    if(Urls.base.getValue().indexOf("10.65.11.102") <= 0) {
                        locationHandler.postDelayed(locationRunnable, 1000);
                    }
                }
            }
        };

        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Fires only if no area matched within 60 seconds, since a match removes this
                // runnable; confirming the dialog closes the screen.
                new AlertDialog.Builder(Objects.requireNonNull(FaceSignActivity.this)).setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示").setCancelable(false).setMessage("刷卡區域檢測超时，请到指定區域重新打开人脸识别打卡功能！").setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                }).show();
            }
        };
        locationHandler.postDelayed(locationRunnable, 1000);
        // Both runnables start together: the poll after 1 second and the search timeout after 60
        // seconds.
        timeoutHandler.postDelayed(timeoutRunnable, 60 * 1000);

        String firstFace = AppPrefs.getString2(MainActivity.instance, empNo + "_firstFace");
        // The hint is shown unless this employee's flag is exactly "false", so a missing flag also
        // shows it.
        if(!"false".equals(firstFace)){
            new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示").setCancelable(false).setMessage("第一次進行面部識別，如果失敗請多嘗試幾次，成功之后識別率會顯著提升！").setPositiveButton("確認", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    private void queryFaceAreas(double longitude, double latitude) {
        if(querying) return;
        RequestType requestType = RequestType.POST;
        String authToken = CommonHttpUtil.getToken(this);
        String uri = Urls.queryFaceArea.getValue();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lat1", latitude);
        jsonObject.put("lon1", longitude);
        querying = true;
        // The result arrives in the callback below; on success the area list and settings are
        // stored for matchFaceArea to use.
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(false, "", false, requestType, uri, jsonObject, authToken, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String resp, HttpJsonAsyncOptions callbackParam) {
                querying = false;
                try {
                    if (success && resp != null) {
                        JSONObject result = JSON.parseObject(resp);
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                        JSONArray jsonArray = result.getJSONArray("faceAreaList");
                        if (jsonArray != null) {
                            // The list is parsed with Gson, using the given date format for any
                            // date fields in FaceArea.
                            faceAreas = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<FaceArea>>() {
                            }.getType());
                            distanceScope = result.getIntValue("distanceScope");
                            liveThreshold = result.getFloatValue("faceLiveThreshold");
                            matchScore = result.getIntValue("matchScore");
                            accessToken = result.getString("accessToken");
                            // fastjson's getIntValue and getFloatValue give 0 for a missing key,
                            // so a 0 falls back to the defaults (30 m, 0.45, 60). These fallbacks
                            // are applied only when faceAreaList is present.
                            if (distanceScope == 0) distanceScope = 30;
                            if (liveThreshold == 0) liveThreshold = 0.45f;
                            if (matchScore == 0) matchScore = 60;
                        }
                    } else {
                        if (resp != null) {
                            JSONObject object = JSON.parseObject(resp);
                            String msg = object.getString("errormessage");
                            // Shows the server's error message; confirming unmasks the GPS mask
                            // but leaves the activity open.
                            new AlertDialog.Builder(Objects.requireNonNull(FaceSignActivity.this)).setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示").setCancelable(false).setMessage(msg).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mask.unmask();
                                }
                            }).show();
                        }
                    }
                } catch (Exception e) {
                    // Parse or runtime errors show the exception message, and confirming finishes
                    // the activity.
                    new AlertDialog.Builder(Objects.requireNonNull(FaceSignActivity.this)).setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示").setCancelable(false).setMessage(e.getMessage()).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Wrapped in a try because fields such as cameraView or the sensor are only set if an area
        // was matched and a front camera found.
        try {
            AppPrefs.putString2(this, "location", "");
            MainActivity.instance.scheduleLocationReset(false);
            // At this point locationRunnable may be the face timeout that matchFaceArea swapped
            // in, so this removes whichever one is pending.
            locationHandler.removeCallbacks(locationRunnable);
            timeoutHandler.removeCallbacks(timeoutRunnable);
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
            if (cameraView != null) cameraView.surfaceDestroyed(null);
        } catch (Exception e) {

        }
    }

    /**
     * Called on each poll with the latest fix. For example, if the areas are 120 m and 45 m away
     * with distanceScope 30, none matches, minDis becomes 45, the mask shows floor(45 - 30) = 15
     * metres, and the poll is reposted for 1 second later. The first area in list order that is
     * closer than distanceScope is taken.
     */
    static void matchFaceArea(FaceSignActivity activity, double longitude, double latitude) {
        if (activity.faceAreas != null) {
            // Starts from a large value so that the first computed distance always replaces it.
            double minDis = 9999;
            for (FaceArea faceArea : activity.faceAreas) {
                double longitude2 = faceArea.getLongitude();
                double latitude2 = faceArea.getLatitude();
                float[] distance = new float[1];
                // distanceBetween takes latitude before longitude and writes the distance in
                // metres into distance[0].
                Location.distanceBetween(latitude, longitude, latitude2, longitude2, distance);
                double ndis = distance[0];
                if( ndis < minDis ) minDis = ndis;
                if (ndis < activity.distanceScope) {
                    // Searching is cleared before unmasking so that the mask's dismiss listener
                    // does not finish the activity.
                    activity.searching = false;
                    activity.mask.unmask();
                    activity.locationHandler.removeCallbacks(activity.locationRunnable);
                    activity.timeoutHandler.removeCallbacks(activity.timeoutRunnable);

                    Toast.makeText(activity, "檢測到刷臉打卡區域！" + faceArea.getAreaDesc(), Toast.LENGTH_SHORT).show();
                    activity.signAddress = faceArea.getFactoryAreaNo();
                    // A "*" area code is resolved from the description, with "A" checked before
                    // "B"; if the description has neither, areaNo keeps its previous value.
                    if ("*".equals(faceArea.getAreaNo())) {
                        if (faceArea.getAreaDesc().indexOf("A") > -1) {
                            activity.areaNo = "JC-A-AF3";
                        } else if (faceArea.getAreaDesc().indexOf("B") > -1) {
                            activity.areaNo = "JC-B-A4";
                        }
                    } else {
                        activity.areaNo = faceArea.getAreaNo();
                    }
                    activity.setContentView(R.layout.activity_facescan);
                    boolean hasFront = false;
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    for (int i = 0, cameraCounnt = Camera.getNumberOfCameras(); i < cameraCounnt; i++) {
                        Camera.getCameraInfo(i, cameraInfo);
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            hasFront = true;
                            break;
                        }
                    }
                    // With no front camera, the method stops after the toast, so no sensor, camera
                    // view or face timeout is set up.
                    if (!hasFront) {
                        Toast.makeText(activity, "没有前置摄像头", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    activity.sensorManager = (SensorManager) activity.getSystemService(SENSOR_SERVICE);// 获取系统服务（SENSOR_SERVICE)返回一个SensorManager 对象
                    activity.sensor = activity.sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);//通过SensorManager获取相应的Sensor
                    activity.sensorListener = activity.new SensorListener();
                    // Registers the light sensor listener, which onDestroy unregisters.
                    activity.sensorManager.registerListener(activity.sensorListener, activity.sensor, SensorManager.SENSOR_DELAY_NORMAL);
                    activity.checkedHint = activity.findViewById(R.id.checked_hint);
                    activity.cameraView = activity.findViewById(R.id.camera_view);
                    activity.faceView = activity.findViewById(R.id.face_view);
                    activity.cameraView.setFaceView(activity.faceView);
                    // From here on, detected faces go to the capture callback, which works with
                    // faceImages and the helpers below.
                    activity.cameraView.setOnFaceDetectedListener(new FaceCaptureCallback2(activity));
                    // Replaces the polling runnable with a face-capture timeout, posted after 60
                    // seconds on the same handler.
                    activity.locationRunnable = new FaceTimeoutRunnable(activity);
                    activity.locationHandler.postDelayed(activity.locationRunnable, 60 * 1000);

                    return;
                }
            }
            activity.mask.setTitle("正在查詢打卡区域...\n\n\n\n請在離刷卡點較近的室外或靠室外窗戶邊，方可檢測到打卡区域,目前距離最近刷卡點還有" + Math.floor(minDis - activity.distanceScope) + "米");
            activity.locationHandler.postDelayed(activity.locationRunnable, 1000);
        } else {
            // Requests the area list with the current fix (the querying flag drops repeat calls
            // while one is in flight) and keeps polling every second until the list arrives.
            activity.queryFaceAreas(longitude, latitude);
            activity.locationHandler.postDelayed(activity.locationRunnable, 1000);
        }
    }

    //通过百度人脸比对接口比对两张人脸图片
    static void matchFace(FaceSignActivity activity) {
        // Uses the access token from the area query response, so this must run after
        // queryFaceAreas has succeeded.
        String url = Urls.server("https://aip.baidubce.com/rest/2.0/face/v3/match?access_token=" + activity.accessToken);
        JSONObject baseImage = new JSONObject();
        JSONObject capturedImage = new JSONObject();
        baseImage.put("image_type", "BASE64");
        baseImage.put("face_type", "LIVE");
        baseImage.put("quality_control", "NONE");
        baseImage.put("liveness_control", "NONE");
        baseImage.put("image", activity.base64Image);
        capturedImage.put("image_type", "BASE64");
        capturedImage.put("face_type", "LIVE");
        capturedImage.put("quality_control", "LOW");
        capturedImage.put("liveness_control", "NONE");
        // The captured frame gets LOW quality control while the reference image gets none, and
        // neither requests a liveness check.
        capturedImage.put("image", activity.faceImages[0]);
        JSONArray images = new JSONArray();
        images.add(baseImage);
        images.add(capturedImage);
        // The two-image array is the request body, shown with a "comparing" progress message; the
        // result goes to FaceSignCallback.
        HttpJsonAsyncTask.launch(activity, new HttpJsonAsyncOptions(true, "對比中...", url, images, new FaceSignCallback(activity)));
    }

    static void resetFaceImages(FaceSignActivity activity) {
        String[] images = activity.faceImages;
        images[0] = null;
        images[1] = null;
        images[2] = null;
        // Needs cameraView, which is set only after a matched area with a front camera, so it is
        // valid only once the camera stage has started.
        activity.cameraView.restartDetection();
    }

    static void submitFaceSign(FaceSignActivity activity) {
        String uri = Urls.faceManualSign.getValue();
        JSONObject jsonObject = new JSONObject();
        // Sends the area codes chosen by matchFaceArea and the sign type, authenticated with the
        // same token helper as the area query; the response goes to FaceSignResultCallback.
        jsonObject.put("signAddress", activity.signAddress);
        jsonObject.put("areaNo", activity.areaNo);
        jsonObject.put("signType", activity.signType);
        String authToken = CommonHttpUtil.getToken(activity);
        HttpJsonAsyncTask.launch(activity, new HttpJsonAsyncOptions(RequestType.POST, uri, null, jsonObject, authToken, new FaceSignResultCallback(activity)));
    }

    /**
     * Inner class so it can be created per activity instance in matchFaceArea; registered at the
     * normal sensor delay.
     */
    private class SensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            //光线强度，暂未使用
            float x = event.values[0];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
