package com.valnovo.fujinfamily.main.employeService.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.bean.FileInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * 作品正文：one work passed as JSON under "jsonStr" — title, author, article text or photo details,
 * its pictures, views and praises — with the way to its comments.
 */
public class ContributeMainTextActivity extends BaseActivity {

    private ContributeUserInfo info;
    private TextView praiseCountView;
    private ImageView praiseView;
    private boolean praised;
    private boolean praising;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("作品正文");
        setContentView(R.layout.activity_contribute_main_text);
        info = JSON.parseObject(getIntent().getStringExtra("jsonStr"), ContributeUserInfo.class);
        if (info == null) {
            Toast.makeText(this, "作品數據異常！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        ((TextView) findViewById(R.id.article_title)).setText(info.getContributeName());
        ((TextView) findViewById(R.id.article_subject)).setText(info.getContributeSubject());
        ((TextView) findViewById(R.id.article_author)).setText((info.getEmpName() == null ? "" : info.getEmpName())
                + (info.getTopDeptName() == null ? "" : "  " + info.getTopDeptName()));
        ((TextView) findViewById(R.id.publish_date)).setText(info.getCreateDate() == null ? "" : sdf.format(info.getCreateDate()));
        TextView contentView = (TextView) findViewById(R.id.article_content);
        if ("B".equals(info.getContributeType())) {
            StringBuilder sb = new StringBuilder();
            if (info.getPhotoDate() != null) sb.append("拍攝時間：").append(sdf.format(info.getPhotoDate())).append("\n");
            if (info.getPhotoPlace() != null) sb.append("拍攝地點：").append(info.getPhotoPlace()).append("\n");
            if (info.getContributeDesc() != null) sb.append(info.getContributeDesc());
            contentView.setText(sb.toString());
        } else {
            contentView.setText(info.getContributeArticle());
        }
        LinearLayout pictures = (LinearLayout) findViewById(R.id.article_pictures);
        if (info.getFileInfoList() != null) {
            for (FileInfo file : info.getFileInfoList()) {
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Glide.with(this).load(Uri.parse(Urls.imagePath.getRealValue() + file.getFilePath() + "/" + file.getFileName()))
                        .error(R.drawable.emptyimage_m).into(image);
                pictures.addView(image);
            }
        }
        int scanNum = info.getScanNum() == null ? 0 : info.getScanNum();
        ((TextView) findViewById(R.id.article_browse_count)).setText(String.valueOf(scanNum + 1));
        ((TextView) findViewById(R.id.article_comment_count)).setText(String.valueOf(info.getUserContNum() == null ? 0 : info.getUserContNum()));
        praiseCountView = (TextView) findViewById(R.id.article_praise_count);
        praiseView = (ImageView) findViewById(R.id.article_praise_image);
        praiseCountView.setText("0");

        ((LinearLayout) findViewById(R.id.article_praise_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praise();
            }
        });
        ((LinearLayout) findViewById(R.id.article_comment_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comments show delete for the user's own ones, so they need a logged-in user.
                if (UserSession.loadLoginUser(ContributeMainTextActivity.this) == null) {
                    Toast.makeText(ContributeMainTextActivity.this, "請先登錄！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(ContributeMainTextActivity.this, ContributeCommentActivity.class);
                intent.putExtra("jsonStr", JSON.toJSONString(info));
                startActivityForResult(intent, 0);
            }
        });
        updateScanNum();
        loadPraiseNum();
    }

    private HashMap<String, Object> idParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userContributeId", info.getUserContributeId());
        return params;
    }

    private void updateScanNum() {
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.updateScanNum.getValue(), idParams(), CommonHttpUtil.getToken(this), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    info.setScanNum((info.getScanNum() == null ? 0 : info.getScanNum()) + 1);
                    setResult(RESULT_OK);
                }
            }
        }));
    }

    private void loadPraiseNum() {
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                Urls.queryUserPraiseNumById.getValue(), idParams(), CommonHttpUtil.getToken(this), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject json = JSON.parseObject(result);
                    Integer praiseNum = json.getInteger("praiseNum");
                    praiseCountView.setText(String.valueOf(praiseNum == null ? 0 : praiseNum));
                    praised = "Y".equals(json.getString("isPraise"));
                    praiseView.setImageResource(praised ? R.drawable.link_zan_filled : R.drawable.link_zan);
                }
            }
        }));
    }

    private void praise() {
        if (praised || praising) return;
        praising = true;
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(false, null, true, RequestType.POST,
                Urls.insertPraiseMessage.getValue(), idParams(), CommonHttpUtil.getToken(this), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                praising = false;
                if (success) {
                    praised = true;
                    praiseView.setImageResource(R.drawable.link_zan_filled);
                    praiseCountView.setText(String.valueOf(Integer.parseInt(praiseCountView.getText().toString()) + 1));
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK && data != null && data.getIntExtra("commentCount", -1) >= 0) {
            int count = data.getIntExtra("commentCount", 0);
            info.setUserContNum(count);
            ((TextView) findViewById(R.id.article_comment_count)).setText(String.valueOf(count));
            setResult(RESULT_OK);
        }
    }
}
