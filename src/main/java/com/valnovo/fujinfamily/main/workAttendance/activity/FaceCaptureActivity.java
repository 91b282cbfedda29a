package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.main.workAttendance.activity.face.CameraView;
import com.valnovo.fujinfamily.main.workAttendance.activity.face.FaceView;

/**
 * Face match requested by a web page ("faceMatch"): one face frame is compared with the stored
 * badge face, and the reply is returned to the caller in the "result" and "message" extras.
 */
public class FaceCaptureActivity extends Activity {
    CameraView cameraView;
    FaceView faceView;
    TextView statusView;
    String signType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("人臉識別");
        setContentView(R.layout.activity_face_capture);
        if (getIntent().getStringExtra("signType") != null) {
            signType = getIntent().getStringExtra("signType");
        }
        statusView = (TextView) findViewById(R.id.checked_hint);
        statusView.setText("請將人臉置於框內");
        cameraView = (CameraView) findViewById(R.id.camera_view);
        faceView = (FaceView) findViewById(R.id.face_view);
        cameraView.setFaceView(faceView);
        cameraView.setOnFaceDetectedListener(new FaceCaptureCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraView != null) cameraView.surfaceDestroyed(null);
    }
}
