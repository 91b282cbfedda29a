package com.valnovo.fujinfamily.util.zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.HashMap;

/**
 * Stand-in for the QR-code scanner (util.zxing.activity.CaptureActivity), which needs the
 * camera: the scanned text comes from the extra "SCAN_RESULT" or is typed into the field. A web
 * address opens in WebPageActivity; any other code is the attendance sign-in code and is sent to
 * isRightQRCode (manual sign-in/out, opened from the attendance menu and the scan buttons).
 */
public class CaptureActivity extends AppCompatActivity {

    private EditText resultInput;
    private View confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("掃一掃");
        setContentView(R.layout.activity_capture);
        resultInput = (EditText) findViewById(R.id.capture_input);
        confirmButton = findViewById(R.id.capture_confirm);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResult(resultInput.getText().toString().trim());
            }
        });
        String scanned = getIntent().getStringExtra("SCAN_RESULT");
        if (scanned != null && scanned.trim().length() > 0) {
            resultInput.setText(scanned.trim());
            handleResult(scanned.trim());
        }
    }

    private void handleResult(String text) {
        if (text.length() == 0) {
            Toast.makeText(this, "未識別到二維碼", Toast.LENGTH_SHORT).show();
            return;
        }
        if (text.startsWith("http://") || text.startsWith("https://")) {
            Intent intent = new Intent(this, WebPageActivity.class);
            intent.putExtra("url", text);
            startActivity(intent);
            finish();
            return;
        }
        submitSign(text);
    }

    private void submitSign(String qrCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("qrCode", qrCode);
        confirmButton.setEnabled(false);
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(true, "簽到中...", true, RequestType.POST,
                Urls.isRightQRCode.getValue(), params, CommonHttpUtil.getToken(this),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        confirmButton.setEnabled(true);
                        if (!success) {
                            return;
                        }
                        JSONObject json = JSON.parseObject(result);
                        String message = json.getString("message");
                        if (json.getBooleanValue("success")) {
                            Toast.makeText(CaptureActivity.this, message != null ? message : "簽到成功",
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(CaptureActivity.this, message != null ? message : "二維碼無效",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }
}
