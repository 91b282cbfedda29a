/*
 * Runs a gate scanner. The camera preview feeds CaptureHandler, decoded QR codes come back through
 * handleQrResult, and a valid in/out-door code is posted as a sign record for the employee id it
 * carries. A successful reply fills in the employee's name, number and photo, then vibrates and
 * plays a sound. The surface callbacks and the lifecycle methods share the hasSurface flag, so the
 * camera opens only once a surface exists, and onPause and onDestroy quit the handler and close
 * the camera. lastEmpNo, with a delayed reset on the main-thread handler, keeps one badge from
 * being submitted twice within 10 seconds.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.workAttendance.activity.guard.CaptureHandler;
import com.valnovo.fujinfamily.main.workAttendance.activity.guard.ViewfinderView;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.CameraController;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;

import java.io.File;
import java.io.IOException;

public class GuardCaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    private ImageView backButton;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; it decides whether initCamera runs at
     * once or waits for the surface callback.
     */
    private boolean hasSurface;
    private ViewfinderView viewfinderView;
    private CaptureHandler captureHandler;
    /**
     * True from onResume until onPause; vibrate checks it so the phone does not vibrate while the
     * screen is not in front.
     */
    private boolean active;
    /**
     * Every sign record is sent with this value, and nothing in this class changes it.
     */
    private String inoutType = "IN";

    private TextView userNameView, userNoView;
    ImageView userPhotoView;
    /**
     * The badge id submitted last; resetRunnable clears it to empty 10 seconds after the latest
     * submission.
     */
    private String lastEmpNo;
    final Handler handler = new Handler();
    Runnable resetRunnable;

    SoundPool soundPool;
    private boolean flashOn;
    /**
     * Holds the downloader for the most recent photo fetch; each missing photo replaces it with a
     * new one.
     */
    private FileDownloader imageDownloader;


    public GuardCaptureActivity() {
        new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("进出门岗");
        setContentView(R.layout.activity_scan_guard);
        // Sets up the shared camera controller that the torch, zoom, open and close calls below
        // all use, so it has to run before any of them.
        CameraController.LuminanceSourceFactory.init(getApplication());
        viewfinderView = findViewById(R.id.viewfinder_view);
        backButton = findViewById(R.id.back_button);
        userPhotoView = findViewById(R.id.userPhotoUrl);
        userNameView = findViewById(R.id.userName);
        userNoView = (TextView) findViewById(R.id.userNo);

        hasSurface = false;

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.shanguan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flashOn tracks the torch state, and the button background is swapped each time
                // the torch is turned on or off.
                if (flashOn) {
                    CameraController.LuminanceSourceFactory.getInstance().setTorch(false);
                    findViewById(R.id.shanguan).setBackgroundDrawable(getResources().getDrawable(R.drawable.link_shan));
                    flashOn = false;
                } else {
                    CameraController.LuminanceSourceFactory.getInstance().setTorch(true);
                    findViewById(R.id.shanguan).setBackgroundDrawable(getResources().getDrawable(R.drawable.link_shanoff));
                    flashOn = true;
                }
            }
        });

        // Two-finger pinch zooms the camera in or out
        viewfinderView.setOnTouchListener(new View.OnTouchListener() {
            // The finger distance at the last zoom step, or 0 when no two-finger distance has been
            // measured since the last touch-down.
            float startDistance = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Resetting on each new touch makes the next two-finger move take a fresh
                    // reference distance instead of comparing with an old gesture.
                    startDistance = 0;
                    event.getRawX();
                    event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (event.getPointerCount() == 2) {
                        float tempX = event.getX(0) - event.getX(1);
                        float tempY = event.getY(0) - event.getY(1);
                        float dst = (float) Math.sqrt(tempX * tempX + tempY * tempY);
                        if (startDistance == 0) {
                            startDistance = dst;
                        } else {
                            // Each change of at least 20 px from the reference zooms by 2 steps
                            // and moves the reference. For example, spreading from 100 to 125 px
                            // zooms in once, and the next zoom-in then needs 145 px.
                            if (dst - startDistance >= 20) {
                                CameraController.LuminanceSourceFactory.getInstance().zoomBy(2);
                                startDistance = dst;
                            } else if (dst - startDistance <= -20) {
                                CameraController.LuminanceSourceFactory.getInstance().zoomBy(-2);
                                startDistance = dst;
                            }
                        }
                    }
                }
                // The event is always consumed, so the view keeps receiving the move events that
                // follow the touch-down.
                return true;
            }
        });

        // Clearing lastEmpNo lets submitSign accept the same badge again.
        resetRunnable = new Runnable() {
            @Override
            public void run() {
                lastEmpNo = "";
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Same teardown as onPause; the null check covers the usual case where onPause has already
        // released the handler.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraController.LuminanceSourceFactory.getInstance().close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar home button closes the screen just like the back button does.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraController.LuminanceSourceFactory.getInstance().close();
        active = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens now; otherwise it opens in
        // surfaceCreated once the surface appears.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        active = true;
    }

    /**
     * Gives CaptureHandler and the viewfinder code this activity's decode handler; it is null
     * while paused or after the camera failed to open.
     */
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void resetViewfinder() {
        viewfinderView.reset();
    }

    /**
     * Only text shaped like a JSON object is parsed; anything else is ignored without a message
     * and scanning resumes. Both the short keys (t, d) and the long keys (type, data) are
     * accepted, so {t:'inoutDoor',d:{id:'1234'}}, the form InOutGateActivity displays, submits
     * 1234.
     */
    public void handleQrResult(Result result) {
        String resultTxt = result.getText();
        if (resultTxt.length() > 0 && resultTxt.startsWith("{") && resultTxt.endsWith("}")) {
            try {
                JSONObject object = JSON.parseObject(resultTxt);
                String type = "";
                if ("inoutDoor".equals(object.getString("t")) || "inoutDoor".equals(object.getString("type"))) {
                    if (object.getJSONObject("d") != null) {
                        type = object.getJSONObject("d").getString("id");
                    } else if (object.getJSONObject("data") != null) {
                        type = object.getJSONObject("data").getString("id");
                    } else {
                        type = "";
                    }
                    // An inoutDoor code without an id is dropped without a message.
                    if (!"".equals(type)) {
                        submitSign(type);
                    }
                }else {
                    // Valid JSON of any other type, or a parse failure below, gets the same
                    // badge-error toast.
                    Toast.makeText(this, "厂牌二维码异常", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this, "厂牌二维码异常", Toast.LENGTH_SHORT).show();
            }
        }


            // Scanning resumes after every result, valid or not: the camera is opened again if a
            // surface exists, and the handler's preview is restarted.
            SurfaceView surfaceView = findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            if (hasSurface) {
                initCamera(surfaceHolder);
            } else {
                surfaceHolder.addCallback(this);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            if (null != captureHandler) {
                captureHandler.restartPreview();
            }
    }

    private void submitSign(String qrCode) {
        // A repeat of the badge just submitted is ignored until resetRunnable clears lastEmpNo.
        if (qrCode.equals(lastEmpNo))
            return;

        // The same badge may be signed again after 10 seconds
        handler.removeCallbacks(resetRunnable);
        handler.postDelayed(resetRunnable, 10 * 1000);
        lastEmpNo = qrCode;
        final String url = Urls.insertGuardEmpSign.getValue();
        JSONObject params = new JSONObject();
        params.put("empNo", qrCode);
        params.put("inoutType", inoutType);
        // Shows the placeholder image until the new employee's photo is loaded or downloaded.
        userPhotoView.setImageResource(R.drawable.link_mine_gary);
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(RequestType.POST, url, null, params, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                JSONObject responseResultT = JSON.parseObject(result);
                // Dates in the employee object are read in the yyyy-MM-dd'T'HH:mm:ss form.
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                String msg = responseResultT.getString("info");
                // An "info" field in the reply is only toasted; the employee details are shown
                // only when it is absent, by mapping the "employee" object to LoginUser.
                if (msg != null){
                    Toast.makeText(GuardCaptureActivity.this, msg, Toast.LENGTH_SHORT).show();
                }else {
                    LoginUser user = gson.fromJson(responseResultT.getJSONObject("employee").toJSONString(), new TypeToken<LoginUser>() {
                    }.getType());

                    userNameView.setText(user.getEmpName());
                    userNoView.setText(user.getEmpNo());
                    loadUserPhoto(GuardCaptureActivity.this, user.getEmpNo(), user.getPhotoUrl());
                    vibrate(GuardCaptureActivity.this);
                    // The SoundPool is built on the first successful sign and reused afterwards.
                    // Lollipop and later use the builder with music-stream attributes; older
                    // versions use the legacy constructor, both with one stream.
                    if (soundPool == null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            SoundPool.Builder builder = new SoundPool.Builder();
                            builder.setMaxStreams(1);
                            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                            builder.setAudioAttributes(attrBuilder.build());
                            soundPool = builder.build();
                        } else {
                            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
                        }
                        soundPool.load(getBaseContext(), R.raw.logoff_sound, 1);
                        soundPool.setOnLoadCompleteListener(new SoundLoadCompleteListener(GuardCaptureActivity.this));
                        soundPool.play(1, 1, 1, 0, 0, 1);
                    } else {
                        soundPool.play(1, 1, 1, 0, 0, 1);
                    }
                }
            }
        }));

    }

    /**
     * Shows an employee photo, reading it from the private img/guard folder when it is cached
     * there and otherwise downloading it to that path. The download URL is the base download URL
     * followed by the server's photoUrl. An empty or null employee number shows nothing.
     */
    static void loadUserPhoto(GuardCaptureActivity activity, String empNo, String photoUrl) {
        if (empNo == null || empNo.equals(""))
            return;

        final String imageUrl = Urls.base.getBaseDownloadUrl() + photoUrl;
        String imagePath = activity.getDir("img", Context.MODE_PRIVATE).getAbsolutePath() + "/guard";
        File file = new File(CommonUtil.concat(imagePath, empNo, ".jpg"));

        // Photos are cached on disk; download only when missing
        if (!file.exists()) {
            // A new downloader is created and started for each missing photo, and
            // PhotoDownloadCallback handles its completion.
            activity.imageDownloader = new FileDownloader(new Handler());
            activity.imageDownloader.start();
            activity.imageDownloader.getLooper();
            activity.imageDownloader.download(file.getAbsolutePath(), imageUrl, new PhotoDownloadCallback(activity));
        } else {
            // A cached file is decoded and shown right away, with no network request.
            Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath());
            activity.userPhotoView.setImageBitmap(image);
        }
    }

    /**
     * If opening the camera throws, the method returns and captureHandler stays null, so nothing
     * is decoded until a later call succeeds. The handler is created only once, so the repeated
     * calls from handleQrResult reuse it.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraController.LuminanceSourceFactory.getInstance().openCamera(surfaceHolder);
        } catch (IOException|RuntimeException ioe) {
            return;
        }
        if (captureHandler == null)
            captureHandler = new CaptureHandler(this, null, null);
    }

    static void vibrate(GuardCaptureActivity activity) {
        // Vibrates for 200 ms, but only while the activity is resumed.
        if (activity.active) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera on the first creation only, even if this callback fires again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the flag cleared, the next onResume waits for surfaceCreated before opening the
        // camera.
        hasSurface = false;
    }

}
