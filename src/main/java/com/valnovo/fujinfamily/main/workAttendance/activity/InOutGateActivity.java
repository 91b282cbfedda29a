/*
 * Shows the logged-in user's gate pass as a QR code, which GuardCaptureActivity scans to sign the
 * user in or out.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.valnovo.fujinfamily.util.CommonUtil;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.util.UserSession;

public class InOutGateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inout_gate);
        setTitle("門崗出入");

        String userNo = UserSession.getUserNo(this);
        // The payload uses the short-key form that handleQrResult accepts; for example, user 1234
        // yields {t:'inoutDoor',d:{id:'1234'}}.
        String content = CommonUtil.concat("{t:'inoutDoor',d:{id:'", userNo, "'}}");
        try {
            // The code is sized by AppUtil.dp2Pix(this, 350). Any exception while building it is
            // reported by a toast on the main activity, and the image view stays empty.
            Bitmap qrCode = AppUtil.createQRCode(content, AppUtil.dp2Pix(this, 350));
            ((ImageView) findViewById(R.id.iv_qr_image)).setImageBitmap(qrCode);
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "生成二维码异常", Toast.LENGTH_SHORT).show();
        }
    }
}
