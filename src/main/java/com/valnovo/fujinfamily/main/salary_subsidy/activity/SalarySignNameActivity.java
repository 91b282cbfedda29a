/*
 * Captures a hand-drawn signature for a salary record and uploads it. onCreate reads the year,
 * month, salary id and bank details from the intent into fields. The save click writes the drawing
 * to a timestamped JPEG under external storage and passes it, with those fields, to
 * uploadSignature. A successful upload returns RESULT_OK carrying the year and month and closes
 * the screen, while a failed one leaves it open with no message.
 */
package com.valnovo.fujinfamily.main.salary_subsidy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.util.UploadRequest;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.LinePathView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

public class SalarySignNameActivity extends AppCompatActivity {

    private static final String signDir = Environment.getExternalStorageDirectory()
            + "/DCIM/SignName/";

    /**
     * The drawing surface, set in onCreate and used for clear, restore, the touch check and save.
     */
    private LinePathView linePathView;

    /**
     * Filled from the intent in onCreate; the ints and the id default to -1, and the bank strings
     * to null, when an extra is absent.
     */
    private int year;
    private int month;
    private long signId;
    private String bankNo;
    private String bankName;

    /**
     * The parameters shadow the fields of the same names, and the save click passes the field
     * values in.
     */
    public void uploadSignature(File file,final int year,final int month,final long signId, final String bankNo, final String bankName) {
        String serverUrl = Urls.signAutographSalary.getValue();
        String token = CommonHttpUtil.getToken(this);

        // Sent with the file as form values, with salaryId carrying the signId read from the
        // intent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("month", month);
        params.put("salaryId", signId);
        params.put("bankNo",bankNo);
        params.put("bankName",bankName);
        params.put("handPwd", UserSession.empty);
        UploadRequest uploadRequest = new UploadRequest(
                serverUrl,
                file,
                params,
                "fileInfo",
                token,
                new UploadRequest.UploadCallback() {

                    @Override
                    public void onResult(boolean success, String message, UploadRequest uploadRequest) {
                        if (success) {
                            // The launching intent is reused as the result, and "SignNameActivity"
                            // + "year" gives the key "SignNameActivityyear", not the
                            // "SignNameActivity.YEAR" key read in onCreate.
                            Intent intent = SalarySignNameActivity.this.getIntent();
                            intent.putExtra("SignNameActivity" + "year", year);
                            intent.putExtra("SignNameActivity" + "month",month);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
        );

        // The upload runs through FileUploadUtil, and the activity stays open until onResult
        // reports success.
        FileUploadUtil.startUpload(this, uploadRequest);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear:
                linePathView.clear(false);
                break;
            case R.id.retore:
                // Undo needs more than one recorded point; otherwise a toast says there is nothing
                // to undo.
                if (linePathView.pointCount > 1)
                    linePathView.restore();
                else
                    Toast.makeText(SalarySignNameActivity.this, "沒有可以撤銷的內容", Toast.LENGTH_SHORT).show();
                break;
            case R.id.save:
                // Nothing is saved or uploaded unless the view reports that it was drawn on.
                if (linePathView.getTouched()) {
                    try {
                        linePathView.save(false,0);
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Calendar calendar = new GregorianCalendar();
                            // Fourteen digits down to the second, so two saves within the same
                            // second target the same file.
                            String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(calendar.getTime());
                            String path = Environment.getExternalStorageDirectory()
                                    + "/DCIM/SignName/";

                            File destDir = new File(path);
                            // mkdirs also creates any missing parent folders.
                            if (!destDir.exists()) {
                                destDir.mkdirs();
                            }
                            // The drawing is rendered to the timestamped path, and the returned
                            // file is what gets uploaded.
                            File renderfile = linePathView.save(
                                    path + name + ".jpg", false, 10);
                            uploadSignature(renderfile, year, month, this.signId, this.bankNo, this.bankName);
                        } else {
                            Toast.makeText(SalarySignNameActivity.this, "存儲空間不足！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        // An IOException is logged and a toast is shown. Nothing is uploaded.
                        e.printStackTrace();
                        Toast.makeText(SalarySignNameActivity.this, "签名保存失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SalarySignNameActivity.this, "您没有签名~", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_sign_name);

            linePathView = (LinePathView) findViewById(R.id.view);

            year = getIntent().getIntExtra(
                    "SignNameActivity.YEAR", -1);

            // The month extra is read under the key "SignNameActivity.MONTN".
            month = getIntent().getIntExtra(
                    "SignNameActivity.MONTN", -1);

            signId = getIntent().getLongExtra("SignNameActivity.SIGNID", -1l);
            this.bankNo = getIntent().getStringExtra("SignNameActivity.BANKNO");
            this.bankName = getIntent().getStringExtra("SignNameActivity.BANKNAME");

            // Closing through this button sets no result, so the caller sees RESULT_CANCELED.
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SalarySignNameActivity.this.finish();
                }
            });

            findViewById(R.id.addtext).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The overlay hides itself on the first press, and returning false lets the
                    // view's default touch handling still run.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
        }catch (Exception e){
            // Any failure during setup shows a toast through MainActivity's static instance
            // instead of propagating.
            Toast.makeText(MainActivity.instance,"数据异常，请重新打页面查看！",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
