package com.valnovo.fujinfamily.pubModel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.LinePathView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Hand-written signature pad. "Save" writes the signature as a JPEG and finishes with RESULT_OK and
 * the file under the extra "SignNameFile"; the caller uploads it (web page bridge, exam sign-off,
 * fund withdrawal). Clear wipes the pad, undo removes the last stroke.
 */
public class SignNameActivity extends AppCompatActivity implements View.OnClickListener {

    private LinePathView linePathView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_name);
        linePathView = (LinePathView) findViewById(R.id.view);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
        findViewById(R.id.retore).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.addtext).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.clear) {
            linePathView.clear(false);
        } else if (id == R.id.retore) {
            if (linePathView.pointCount > 1) {
                linePathView.restore();
            } else {
                Toast.makeText(this, "沒有可以撤銷的內容", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.save) {
            saveSignature();
        }
    }

    private void saveSignature() {
        if (!linePathView.getTouched()) {
            Toast.makeText(this, "您没有签名~", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir(), "SignName");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new GregorianCalendar().getTime());
        try {
            File file = linePathView.save(new File(dir, name + ".jpg").getAbsolutePath(), false, 10);
            Intent data = new Intent();
            data.putExtra("SignNameFile", file);
            setResult(RESULT_OK, data);
            finish();
        } catch (IOException e) {
            Toast.makeText(this, "签名保存失败，请重新签名！", Toast.LENGTH_SHORT).show();
        }
    }
}
