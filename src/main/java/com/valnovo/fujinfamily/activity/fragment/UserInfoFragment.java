/*
 * Shows the signed-in user's profile, taken from a JSON string in the fragment arguments, and lets
 * the user change the portrait, change the password, bind a phone number and join the union.
 * onCreate parses the arguments and fixes the portrait cache file. onCreateView binds the views,
 * fills them from userInfo, wires the click handlers, builds the union agreement dialog and sends
 * a GET for union info. A portrait change goes from gallery or camera to a crop activity, and its
 * ZOOM_REQUEST result is written to personImageFile and uploaded. The changed flag records a
 * successful edit so onHomeSelected can report RESULT_OK to the host activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.BundPhoneActivity;
import com.valnovo.fujinfamily.activity.ChangePassActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.permission.CameraPermissionCallback;
import com.valnovo.fujinfamily.util.permission.PermissionManager;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileUploader;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UploadRequest;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Each activity this fragment starts carries one of the request codes below, and onActivityResult
 * uses that code to pick the matching branch.
 */
public class UserInfoFragment extends BaseFragment {
    /**
     * Parsed profile JSON. It is null when the arguments hold no user string, and it is replaced
     * whole when an email change returns.
     */
    JSONObject userInfo;
    private ImageView userImg;
    private TextView userNoText;
    private TextView empNameText;
    private TextView sexText; //性别
    private TextView telText; //联系方式
    private TextView emailText; //邮件
    private TextView deptText; //部门
    private TextView areaText;  //门地
    private TextView passChangeText; //密码修改
    private TextView bundText;//绑定手机号码
    private TextView longevityText; //司龄
    private TextView manageText;//管理职
    View joinUnionView;//是否加入工会
    TextView unionText;//工会
    TextView groupText;//分组
    TextView grouperText;//组长
    TextView joinGroupDateText;//加入工会组时间
    TextView groupMemberText;//组员
    TextView joinDateText; //是否加入工会
    private LinearLayout joinDateLayout;//加入工会日期
    private LinearLayout innerContainer;//工会内容部分
    private LinearLayout unionLayout;//工会选项
    private LinearLayout emailLayout;//内部邮件
    /**
     * The request codes resolve to 0, 1, 2, 4, 5 and 6. They must stay distinct because
     * onActivityResult compares them by equality.
     */
    public static final int NONE = 0;
    private static final int SEGALLARY_REQUEST = NONE + 0;
    private static final int TAKEPHOTO_REQUEST = NONE + 1;
    private static final int ZOOM_REQUEST = NONE + 2;
    private static final int CHANGE_EMAIL = NONE + 4;
    private static final int CHANGE_PSAAR  =NONE +5;
    private static final int CHANGE_PHONE = NONE + 6;
    /**
     * Set to true only after a successful portrait upload or email change. onHomeSelected reads
     * it.
     */
    boolean changed = false;

    /**
     * Cache-directory file assigned in onCreate. Every crop result overwrites it with PNG bytes
     * before it is uploaded.
     */
    private File personImageFile;
    @Override
    public void onHomeSelected() {
        if (changed)
            getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, such as a cancelled picker or camera, ends here, so no branch
        // runs.
        if (resultCode != Activity.RESULT_OK) {
            return ;
        }
        // Gallery pick: the chosen image's Uri is forwarded to the crop activity, and its output
        // comes back under ZOOM_REQUEST.
        if (requestCode == SEGALLARY_REQUEST) {
            if (data == null)
                return ;
            Uri uri = data.getData();

            Intent intent = new Intent();
            intent.setAction("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");

            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            // A 1:1 aspect pair gives a square crop.
            intent.putExtra("aspectY", 1);

            // outputX,outputY 是裁剪图片宽高
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            // return-data asks the crop activity to send the bitmap in the "data" extra, which the
            // ZOOM_REQUEST branch reads.
            intent.putExtra("return-data", true);
            startActivityForResult(intent, ZOOM_REQUEST);
        } else if (requestCode == TAKEPHOTO_REQUEST) {
            // The camera wrote its photo to this path through EXTRA_OUTPUT, so data is not read
            // here. The path must match the one used when the camera was launched.
            File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            Intent intent = new Intent("com.android.camera.action.CROP");
            // The FileProvider authority must be the same one used for the capture intent, or the
            // Uri resolves to a different file.
            Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.example.asd.fileprovider", temp);
            intent.setDataAndType(contentUri, "image/*");
            // The crop activity needs read permission on this content Uri, because it belongs to
            // this app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX,outputY 是裁剪图片宽高
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, ZOOM_REQUEST);
        } else if (requestCode == ZOOM_REQUEST) {

            if (data == null)
                return ;
            // The crop activity returns the square bitmap in this extra because return-data was
            // set.
            Bitmap bitmap = data.getParcelableExtra("data");
            if (bitmap == null)
                return ;
            // A final copy lets the upload callback show the new bitmap once the server accepts
            // it.
            final Bitmap fb = bitmap;
            FileOutputStream output = null;
            try {
                String token = CommonHttpUtil.getToken(getActivity());
                // Each crop truncates and rewrites the same cache file.
                output = new FileOutputStream(personImageFile);
                // The quality value is ignored for lossless PNG. If compression fails the method
                // returns, and the finally block still closes the stream.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, output))
                    return ;
                // The upload sends the cache file with the session token. The callback decides
                // what the user sees.
                UploadRequest uploadRequest = new UploadRequest(Urls.imgUpload.getValue(), personImageFile, token,
                        new UploadRequest.UploadCallback() {
                            @Override
                            public void onResult(boolean success, String message, UploadRequest request) {
                                if (success) {
                                    // On success the message is parsed as JSON with a filePath
                                    // field. The view shows the local bitmap instead of reloading
                                    // the image from the server.
                                    String path = JSON.parseObject(message).getString("filePath");
                                    changed = true;
                                    userImg.setImageBitmap(fb);
                                } else {
                                    try {
                                        // On failure the server message is shown in a dialog. If
                                        // building or showing the dialog throws, a toast through
                                        // MainActivity.instance shows it instead.
                                        new AlertDialog.Builder(getActivity())
                                                .setIcon(android.R.drawable.ic_dialog_info)
                                                .setTitle("溫馨提示")
                                                .setMessage(message)
                                                .create()
                                                .show();
                                    } catch (Exception e) {
                                        Toast.makeText(MainActivity.instance, message, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                FileUploader.upload(getActivity(), uploadRequest);
            } catch (FileNotFoundException e) {
                // Only a failure to open personImageFile is caught here, and it is logged without
                // telling the user.
                Log.e("UserInfoFragment", "保存頭像剪切文件錯誤:", e);
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        Log.e("UserInfoFragment", "關閉頭像剪切文件流錯誤:", e);
                    }
                }
            }
        }
        else if(requestCode == CHANGE_EMAIL){

            // The result carries the whole updated user JSON in a string extra. That JSON replaces
            // userInfo before the email text is refreshed.
            if(data != null){


                userInfo = JSON.parseObject(data.getStringExtra("com.valnovo.fujinfamily.activity.ChangeEmailFragment.user_info"));
                emailText.setText(userInfo.getString("mailAddress"));
                changed = true;
            }
        }else if (requestCode==CHANGE_PSAAR ){
            // After a password change the host activity gets result code 100 and is finished, so
            // this profile screen closes.
            getActivity().setResult(100);
            getActivity().finish();
        }else if (requestCode==CHANGE_PHONE){
            // The phone number is now bound, so the returned number is shown and the bind link is
            // hidden.
            telText.setText( data.getStringExtra("phone"));
            bundText.setVisibility(View.GONE);
        }

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment declares an options menu so that it receives menu and home events.
        setHasOptionsMenu(true);
        getActivity().setTitle("個人信息");
        // getArguments must not be null, because getString is called on it directly. A missing key
        // leaves userInfo null.
        Bundle bundle = getArguments();
        String userStr = bundle.getString("com.valnovo.fujinfamily.activity.UserInfoFragment.userinfo");
        if (userStr != null) {
            userInfo = JSON.parseObject(userStr);
        }
        // The fixed file name means each new crop overwrites the previous one.
        personImageFile = new File(getActivity().getCacheDir(), "fjfpersonimg.jpg");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        userImg = view.findViewById(R.id.userImg);
        userNoText = view.findViewById(R.id.userNoTxt);
        empNameText = view.findViewById(R.id.empNameTxt);
        sexText = view.findViewById(R.id.userSexTxt);
        telText = view.findViewById(R.id.userTelTxt);
        emailText = view.findViewById(R.id.userEmailTxt);
        deptText = view.findViewById(R.id.userDeptTxt);
        areaText = view.findViewById(R.id.userAreaTxt);
        passChangeText=view.findViewById(R.id.passChangeTxt);
        bundText = view.findViewById(R.id.bund);
        joinUnionView=view.findViewById(R.id.joinUnion);
        joinDateLayout=view.findViewById(R.id.joinDateLayout);
        innerContainer=view.findViewById(R.id.innerContainer);
        unionLayout=view.findViewById(R.id.labour_union_layout);
        emailLayout=view.findViewById(R.id.liner_email);
        joinDateText=view.findViewById(R.id.joinDate);
        longevityText=view.findViewById(R.id.userziweiTxt);
        manageText=view.findViewById(R.id.guanlizhi);
        unionText=view.findViewById(R.id.union);
        groupText=view.findViewById(R.id.group);
        grouperText=view.findViewById(R.id.grouper);
        joinGroupDateText=view.findViewById(R.id.join_group_date);
        groupMemberText=view.findViewById(R.id.group_member);
       // The portrait URL is baseLoad followed by portraitPath. A sync icon shows while the image
       // loads, and person_photo shows if loading fails.
       Glide.with(getActivity()).load(Uri.parse(Urls.baseLoad.getValue()+userInfo.getString("portraitPath")))
                .placeholder(android.R.drawable.stat_notify_sync)
                .error(R.drawable.person_photo)
                .into(userImg);

        // The profile JSON can arrive in two shapes: empNo/empName or userNo/userName. The emp
        // fields win when present.
        userNoText.setText(userInfo.getString("empNo") == null ? userInfo.getString("userNo") : userInfo.getString("empNo"));
        empNameText.setText(userInfo.getString("empName") == null ? userInfo.getString("userName") : userInfo.getString("empName"));

        // Only "1" maps to 男. Any other value, including null, shows 女.
        sexText.setText("1".equals(userInfo.getString("empSex")) ? "男" : "女");
        // mobilePhone is preferred, with mobilePhoneNo as the fallback.
        String mobile = userInfo.getString("mobilePhone") == null ? userInfo.getString("mobilePhoneNo") : userInfo.getString("mobilePhone");
        // A non-empty number is shown and the bind link is hidden. A null or empty number leaves
        // telText as laid out and shows the bind link.
        if(mobile!=null&&!mobile.equals("")){
            bundText.setVisibility(View.GONE);
            telText.setText(mobile);
        }else {
            bundText.setVisibility(View.VISIBLE);
        }
        emailText.setText(userInfo.getString("mailAddress"));
        deptText.setText(userInfo.getString("deptNo"));
        longevityText.setText(userInfo.getString("infoLongevity"));
        // A null idMgr is shown as 暫無數據.
        manageText.setText(userInfo.getString("idMgr")!=null?userInfo.getString("idMgr"):"暫無數據");
        areaText.setText(userInfo.getString("idFactory"));
        // Only "Y" counts as a member: the join entry and the join date row are hidden and 是 is
        // shown. Any other value, including null, shows 否 and offers the join entry.
        if("Y".equals(userInfo.getString("isUnionMembers"))){
            joinUnionView.setVisibility(View.GONE);
            joinDateText.setText("是");
            joinDateLayout.setVisibility(View.GONE);

        }else{
            joinDateText.setText("否");
            joinUnionView.setVisibility(View.VISIBLE);
            joinDateLayout.setVisibility(View.VISIBLE);
        }
        String userType=userInfo.getString("userType");
        // User types A and C see the union and internal email sections. The else-if condition is
        // the exact complement, so exactly one branch runs.
        if(!(userInfo==null)&&("A".equals(userType)||"C".equals(userType))){
            innerContainer.setVisibility(View.VISIBLE);

            unionLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.VISIBLE);
        }else if(userInfo==null||!"A".equals(userType)&&!"C".equals(userType)){
            innerContainer.setVisibility(View.GONE);
            unionLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
        }

        // A tap on the portrait opens a dialog that offers either the gallery or the camera.
        userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dv = inflater.inflate(R.layout.dialog_img_person, null, false);
                View imageLayout = dv.findViewById(R.id.imageBtn);
                View cameraLayout = dv.findViewById(R.id.cameraBtn);

                final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setView(dv)
                        .show();

                imageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker result goes to SEGALLARY_REQUEST, and that branch applies its
                        // own square 150 by 150 crop settings.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.putExtra("aspectX", 33);
                        intent.putExtra("aspectY", 43);
                        intent.putExtra("outputX", 50);
                        intent.putExtra("outputY", 100);
                        intent.putExtra("return-data", true);
                        intent.setType("image/*");
                        Intent wrapperIntent = Intent.createChooser(intent, null);
                        // The chooser wrapper lets the user pick which app supplies the image.
                        startActivityForResult(wrapperIntent, SEGALLARY_REQUEST);
                        dialog.dismiss();
                    }
                });
                cameraLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The capture intent is launched from both onGranted and onRequestGranted.
                        // The chooser dialog is dismissed only in those paths and stays open after
                        // a denial.
                        PermissionManager.getInstance().requestCameraPermission(getActivity(), new CameraPermissionCallback() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                // The camera writes the full photo to temp.jpg. The
                                // TAKEPHOTO_REQUEST branch then crops that same file.
                                Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.example.asd.fileprovider", new File(Environment.getExternalStorageDirectory(),"temp.jpg"));
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                                startActivityForResult(intent, TAKEPHOTO_REQUEST);
                                dialog.dismiss();
                            }

                            @Override
                            public void onRequestGranted() {
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.example.asd.fileprovider", new File(Environment.getExternalStorageDirectory(),"temp.jpg"));
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                                startActivityForResult(intent, TAKEPHOTO_REQUEST);
                                dialog.dismiss();
                            }

                            @Override
                            public void onPermanentlyDenied() {
                                // 獲取相機權限已永久被禁止
                                // 提示並轉到系統設置允許授權
                                Snackbar.make(getView(),"獲取相機權限已永久被禁止",Snackbar.LENGTH_SHORT)
                                        .setAction("設置", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Opens the system details page for this package so
                                                // the user can allow the camera there.
                                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                                intent.setData(Uri.fromParts("package",getActivity().getPackageName(),null));
                                                startActivity(intent);
                                            }
                                        })
                                        .show();
                            }

                            @Override
                            public void onDenied() {
                                //獲取相機權限被拒絕
                                Snackbar.make(getView(),"獲取相機權限被拒絕",Snackbar.LENGTH_SHORT)
                                        .setAction("確定", new View.OnClickListener() {
                                            // The handler is empty, so tapping 確定 only dismisses
                                            // the Snackbar.
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        })
                                        .show();
                            }
                        });

                    }
                });


            }
        });
        passChangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),ChangePassActivity.class);
                // The CHANGE_PSAAR result closes the whole host activity.
                startActivityForResult(intent,CHANGE_PSAAR);
            }
        });
        bundText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),BundPhoneActivity.class);
                // The CHANGE_PHONE result carries the new number in the "phone" extra.
                startActivityForResult(intent,CHANGE_PHONE);
            }
        });


        // The agreement dialog is built once per view creation. Its WebView starts loading the
        // agreement URL right away, before the dialog is shown.
        View entryView = inflater.inflate(R.layout.dialog_agreement,container,false);
        WebView agreement = entryView.findViewById(R.id.dialog_agreement);
        String url = Urls.loadAgreement.getValue();
        agreement.loadUrl(url);
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setView(entryView)
                .setPositiveButton("同意註冊", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Agreeing sends a POST to joinUnion with the session token.
                        // JoinGuildCallback gets this fragment so it can act on the reply.
                        RequestType type = RequestType.POST;
                        String joinurl = Urls.joinUnion.getValue();

                        String token = CommonHttpUtil.getToken(getActivity());
                        HttpJsonAsyncOptions httpOptions =
                                new HttpJsonAsyncOptions(true, "請求中", true, type, joinurl, token,

                                        new JoinGuildCallback(UserInfoFragment.this)
                                );
                        HttpJsonAsyncTask.launch(getActivity(), httpOptions);

                    }
                })
                .setNegativeButton("殘忍拒絕", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusing just closes the dialog and sends no request.
                        dialog.dismiss();
                    }
                })
                .create();






        // joinUnionView is hidden for union members, so only non-members can open the agreement.
        joinUnionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 alertDialog.show();
            }
        });


        // Union details are requested with a GET each time the view is created. UnionInfoCallback
        // receives this fragment and handles the reply.
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.get();
        builder.setUrl(Urls.queryEmpUnionInfo.getValue());
        builder.setCallback(new UnionInfoCallback(this));
        builder.send();

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Forwarding the grant results to PermissionManager is what makes the camera callbacks
        // above fire after the system prompt.
        PermissionManager.getInstance().onRequestPermissionsResult(getActivity(),requestCode,grantResults);
    }
}
