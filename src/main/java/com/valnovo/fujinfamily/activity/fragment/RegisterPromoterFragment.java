/*
 * Shows a form for a promoter's shop (logo, shop name, service phone, phone visibility and Alipay
 * account) and submits it to the server. If the session marks the user as a promoter, the existing
 * shop is loaded and a submit sends an update only when some field differs from the shop field.
 * Otherwise user info is loaded and a submit registers the form as a new shop. The logo is chosen
 * through a popup that opens a photo picker. onActivityResult passes the picked file to
 * uploadLogo, which compresses it, uploads it and stores the returned path in logoPath.
 * buildShopFromForm then reads logoPath, and the shop field decides which uploaded logo files may
 * be deleted.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.MyPromoterShopActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.PromoterShop;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.uploadimgview.ImageCompressUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterPromoterFragment extends BaseFragment {

    /**
     * Holds the shop as last loaded or saved; starts as an empty bean in onCreate. On submit the
     * form is compared against it field by field, and its logo path marks the one logo file that
     * uploadLogo must not delete.
     */
    PromoterShop shop;
    LoginUser loginUser;
    EditText shopNameEdit;
    EditText phoneEdit;
    private ImageView logoView;
    private PopupWindow popupWindow;
    private TextView phoneVisibleText;
    private EditText alipayEdit;
    private Menu menu;
    /**
     * Logo path currently shown in the form, set by fillForm and uploadLogo and read by
     * buildShopFromForm. It starts as "", so validation rejects the form until a logo has been
     * loaded or uploaded.
     */
    private String logoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().setTitle("推广员注册信息");
        shop = new PromoterShop();
        loginUser = new LoginUser();
        logoPath = "";
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.commit_menu, menu);
        this.menu = menu;
        // The handler below does not check which item was tapped, so any item of this menu acts as
        // the submit button.
        menu.getItem(0).setTitle("完成");
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The promoter flag in the session picks between updating an existing shop and registering
        // a new one, the same choice onCreateView makes when loading data.
        if ("Y".equals(UserSession.getIsPromoter(getActivity()))) {
            PromoterShop shop2 = buildShopFromForm();
            if (validateShop(shop2)) {
                boolean isChanged = false;
                // Only a changed logo path triggers removal of the saved file; resubmitting with
                // the logo that fillForm loaded leaves it in place.
                if (!shop2.getLogoPath().equals(shop.getLogoPath())) {
                    // The saved logo is deleted only once the new one is being saved.
                    if (shop.getLogoPath() != null && !"".equals(shop.getLogoPath())) {
                        removeLogo();
                    }
                    shop.setLogoPath(shop2.getLogoPath());
                    isChanged = true;
                }
                // Each differing field is copied into shop, so after this block shop matches the
                // form and a failed request leaves it already changed.
                if (!shop2.getShopName().equals(shop.getShopName())) {
                    shop.setShopName(shop2.getShopName());
                    isChanged = true;
                }
                if (!shop2.getServicePhoneNo().equals(shop.getServicePhoneNo())) {
                    shop.setServicePhoneNo(shop2.getServicePhoneNo());
                    isChanged = true;
                }
                if (!shop2.getIsPhoneNoVisible().equals(shop.getIsPhoneNoVisible())) {
                    shop.setIsPhoneNoVisible(shop2.getIsPhoneNoVisible());
                    isChanged = true;
                }
                if (!shop2.getAlipayAccount().equals(shop.getAlipayAccount())) {
                    shop.setAlipayAccount(shop2.getAlipayAccount());
                    isChanged = true;
                }
                // Only when at least one field differs is the whole shop sent. For example,
                // editing just the name sets isChanged, and one request carries every field. With
                // no change the user is taken straight to MyPromoterShopActivity.
                if (isChanged) {
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONObject params = new JSONObject();
                    // The Gson tree is parsed again by fastjson so that the shop nests as a JSON
                    // object under "promoterShop" rather than as a quoted string; dates use the
                    // pattern set above.
                    params.put("promoterShop", JSON.parse(gson.toJsonTree(shop).getAsJsonObject().toString()));
                    HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
                    requestBuilder.post();
                    requestBuilder.setUrl(Urls.updatePromoterShopByBean.getValue());
                    requestBuilder.addToken(CommonHttpUtil.getToken(getActivity()));
                    requestBuilder.setJsonData(params.toJSONString());
                    requestBuilder.showErrorAlert();
                    requestBuilder.setCallback(new ShopInfoUpdateCallback(this));
                    requestBuilder.send();
                } else {
                    startActivity(new Intent(getActivity(), MyPromoterShopActivity.class));
                }
            }
        } else {
            // Registration sends the form as built, with no comparison against shop, and shop
            // itself is not changed here.
            PromoterShop shop2 = buildShopFromForm();
            if (validateShop(shop2)) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                JSONObject params = new JSONObject();
                params.put("promoterShop", JSON.parse(gson.toJsonTree(shop2).getAsJsonObject().toString()));
                HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
                requestBuilder.post();
                requestBuilder.setUrl(Urls.registerPromoterShop.getValue());
                requestBuilder.addToken(CommonHttpUtil.getToken(getActivity()));
                requestBuilder.setJsonData(params.toJSONString());
                requestBuilder.showErrorAlert();
                requestBuilder.setCallback(new RegisterPromoterCallback2(this));
                requestBuilder.send();
            }
        }
        // Returns true in every case, so the menu event counts as handled even when validation
        // fails.
        return true;
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so the user sees one
     * message at a time. Visibility is not checked because buildShopFromForm always sets it to "Y"
     * or "N".
     */
    private boolean validateShop(PromoterShop shop) {
        if (shop.getLogoPath() == null || "".equals(shop.getLogoPath())) {
            Toast.makeText(getActivity(), "请上传店铺Logo图片!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (shop.getShopName() == null || "".equals(shop.getShopName())) {
            Toast.makeText(getActivity(), "店铺名称不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (shop.getServicePhoneNo() == null || "".equals(shop.getServicePhoneNo())) {
            Toast.makeText(getActivity(), "咨询手机号码不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The number must be exactly 11 digits starting with 1: "13800000000" passes, while
        // "23800000000" or a 10-digit "1380000000" show the format toast.
        if (!shop.getServicePhoneNo().matches("[1]\\d{10}")) {
            Toast.makeText(getActivity(), "咨询手机号码格式不正确!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (shop.getAlipayAccount() == null || "".equals(shop.getAlipayAccount())) {
            Toast.makeText(getActivity(), "支付宝账号不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_register_promoter, container, false);
        logoView = view.findViewById(R.id.reg_logo);
        shopNameEdit = view.findViewById(R.id.reg_name);
        phoneEdit = view.findViewById(R.id.reg_phone);
        phoneVisibleText = view.findViewById(R.id.reg_phone_visible);
        alipayEdit = view.findViewById(R.id.reg_alipay);
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoPicker();
            }
        });
        phoneVisibleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text itself is the visibility state; buildShopFromForm reads it back,
                // so these two strings must match the ones checked there and in fillForm.
                if (phoneVisibleText.getText().toString().equals("公开")) {
                    phoneVisibleText.setText("隐藏");
                } else {
                    phoneVisibleText.setText("公开");
                }
            }
        });
        if ("Y".equals(UserSession.getIsPromoter(getActivity()))) {
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                    true,
                    "查询中",
                    false,
                    RequestType.POST,
                    Urls.queryMyShop.getValue(),
                    null,
                    CommonHttpUtil.getToken(getActivity()),
                    new PromoterShopCallback(this)
            );
            HttpJsonAsyncTask.launch(getActivity(), options);
            // Replaces the registration title set in onCreate, because a promoter is editing an
            // existing shop.
            getActivity().setTitle("我的店铺信息");
        } else {
            HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
            requestBuilder.get2();
            requestBuilder.setUrl(Urls.queryUserInfo.getValue());
            requestBuilder.addToken(CommonHttpUtil.getToken(getActivity()));
            requestBuilder.showErrorAlert();
            requestBuilder.setCallback(new RegisterPromoterInfoCallback(this));
            requestBuilder.send();
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only request code 233 with data is handled, and any result that is not RESULT_OK returns
        // earlier.
        if (requestCode == 233 && data != null) {
            try {
                List<String> docPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                String tag = data.getStringExtra("tag");
                File[] files = new File[docPaths.size()];
                for (int i = 0; i < docPaths.size(); i++) {
                    String path = docPaths.get(i);
                    File file = new File(path);
                    files[i] = file;
                }
                // Only results tagged "promoterlogo" are uploaded; any other tag builds the file
                // array and then does nothing.
                if ("promoterlogo".equals(tag)) uploadLogo(files);
            } catch (Exception e) {
                Toast.makeText(MainActivity.instance, "图片获取异常，请重新打页面查看！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //删除服务器上已有的Logo文件
    public void removeLogo() {
        removeLogoFile(shop.getLogoPath());
    }

    private void removeLogoFile(String logoPath) {
        // Only the last path segment is sent as the file name: "promoter/a1.png" gives "a1.png",
        // and a path with no slash is sent whole.
        String[] split = logoPath.split("/");
        String fileInfoFileName = split[split.length - 1];
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        requestBuilder.post();
        requestBuilder.setUrl(Urls.removeLogo.getValue());
        requestBuilder.addParam("fileInfoFileName", fileInfoFileName);
        // These flags and the "promoter" directory match the ones uploadLogo sends, so the removal
        // targets the place uploads are stored.
        requestBuilder.addParam("isStoreFjf", "Y");
        requestBuilder.addParam("isHaveMSImg", "N");
        requestBuilder.addParam("dir", "promoter");
        requestBuilder.addToken(CommonHttpUtil.getToken(getActivity()));
        requestBuilder.setCallback(new RegisterPromoterCallback(this));
        requestBuilder.send();
    }

    //将用户填写的表单数据组成推广员店铺信息对象
    public PromoterShop buildShopFromForm() {
        // Builds a fresh bean whose text fields are never null: an empty input becomes "", which
        // lets validateShop and the equals comparisons in onOptionsItemSelected run on every
        // field.
        PromoterShop shop = new PromoterShop();
        shop.setLogoPath(logoPath);
        if (shopNameEdit.getText().toString() != null && !(shopNameEdit.getText().toString().equals(""))) {
            shop.setShopName(shopNameEdit.getText().toString());
        } else {
            shop.setShopName("");
        }
        if (phoneEdit.getText().toString() != null && !(phoneEdit.getText().toString().equals(""))) {
            shop.setServicePhoneNo(phoneEdit.getText().toString());
        } else {
            shop.setServicePhoneNo("");
        }
        // The visibility flag is taken from the toggle label: "公开" gives "Y", any other label
        // gives "N".
        if (phoneVisibleText.getText().toString().equals("公开")) {
            shop.setIsPhoneNoVisible("Y");
        } else {
            shop.setIsPhoneNoVisible("N");
        }
        if (alipayEdit.getText().toString() != null && !(alipayEdit.getText().toString().equals(""))) {
            shop.setAlipayAccount(alipayEdit.getText().toString());
        } else {
            shop.setAlipayAccount("");
        }
        return shop;
    }

    //弹出选择Logo图片的窗口
    public void showLogoPicker() {
        View parent = getActivity().getLayoutInflater().inflate(R.layout.fragment_register_promoter, null);
        View popView = getActivity().getLayoutInflater().inflate(R.layout.pop_chuanzhao,
                null);
        LinearLayout llPopup = popView.findViewById(R.id.ll_popup);
        Button btnPhoto = popView.findViewById(R.id.pop_tuku);
        Button btnCamera = popView.findViewById(R.id.pop_paizhao);
        View btnCancel = popView.findViewById(R.id.pop_cancel);
        // A new popup is created on each call and stored in the field, so the click listeners
        // below dismiss the one just shown.
        popupWindow = new PopupWindow(popView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(
                R.color.half_trans)));
        popupWindow.update();
        btnPhoto.setText("上传图片");
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RegisterPromoterFragment fragment = RegisterPromoterFragment.this;
                FilePickerBuilder builder = new FilePickerBuilder();
                builder.setActivityTheme(R.style.AppBaseTheme);
                // Only one photo can be picked, and the title "promoterlogo" is passed to the
                // picker.
                builder.setMaxCount(1);
                builder.setActivityTitle("promoterlogo");
                builder.pickPhoto(fragment);
                llPopup.clearAnimation();
                popupWindow.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                llPopup.clearAnimation();
            }
        });
        // The camera button is hidden, leaving only the gallery button and cancel.
        btnCamera.setVisibility(View.GONE);
        btnPhoto.setVisibility(View.VISIBLE);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    //将数据填入表单
    public void fillForm() {
        // The shop field must already hold the loaded shop, since every value here is read from
        // it; null text fields are shown as empty.
        String url = Urls.base.getBaseDownloadUrl() + shop.getLogoPath();
        String shopName = shop.getShopName() != null ? shop.getShopName() : "";
        String phoneNo = shop.getServicePhoneNo() != null ? shop.getServicePhoneNo() : "";
        String isPhoneVisble = shop.getIsPhoneNoVisible() != null ? shop.getIsPhoneNoVisible() : "";
        String alipayAccount = shop.getAlipayAccount() != null ? shop.getAlipayAccount() : "";
        // Copying the saved path makes buildShopFromForm return it unchanged, so a submit without
        // a new upload sees no logo difference.
        logoPath = shop.getLogoPath();
        Glide.with(getContext())
                .load(Uri.parse(url))
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.promoter_logo)
                .into(logoView);
        shopNameEdit.setText(shopName);
        phoneEdit.setText(phoneNo);
        // Any value other than "Y", including a missing one, shows the phone as hidden.
        if ("Y".equals(isPhoneVisble)) {
            phoneVisibleText.setText("公开");
        } else {
            phoneVisibleText.setText("隐藏");
        }
        alipayEdit.setText(alipayAccount);
    }

    //压缩并上传Logo图片，成功后删除此前未保存的Logo
    public void uploadLogo(File[] files) {
        // The size limits are static, so they are set only around this loop and reset to 0
        // afterwards; leaving them set would shrink images compressed elsewhere.
        ImageCompressUtil.maxHeight = 100;
        ImageCompressUtil.maxWidth = 100;
        for (int i = 0; i < files.length; i++) {
            files[i] = ImageCompressUtil.compressToFile(files[i]);
        }
        ImageCompressUtil.maxHeight = 0;
        ImageCompressUtil.maxWidth = 0;
        Map<String, Object> params = new HashMap<String, Object>();
        // The server file name is the user number followed by the current time in seconds, e.g.
        // user "U7" at 1000 seconds gives "U71000".
        params.put("fileInfoFileName", UserSession.getUserNo2(getActivity()) +
                System.currentTimeMillis() / 1000);
        params.put("newFileName", UserSession.getUserNo2(getActivity()) +
                System.currentTimeMillis() / 1000);
        params.put("isStoreFjf", "Y");
        params.put("isHaveMSImg", "N");
        params.put("dir", "promoter");
        params.put("isNeedMultiPath", "Y");
        FileUploadUtil.upload(getActivity(), params, files, new FileUploadUtil.JsonCallback() {
            @Override
            public void onResult(JSONObject json) {
                // A null response or an empty "pathArray" leaves logoPath and the image unchanged;
                // otherwise only the first returned path is used.
                if (json != null) {
                    JSONArray pathArray = json.getJSONArray("pathArray");
                    if (pathArray != null && pathArray.size() > 0) {
                        // The previous form path is kept before it is overwritten, so the check
                        // below can delete an earlier unsaved upload.
                        String previousPath = logoPath;
                        logoPath = pathArray.get(0).toString();
                        String url = Urls.base.getBaseDownloadUrl() + logoPath;
                        Glide.with(getContext())
                                .load(Uri.parse(url))
                                .placeholder(R.drawable.image_placeholder)
                                .error(R.drawable.promoter_logo)
                                .into(logoView);
                        // An earlier upload that was never saved is deleted. The saved logo is
                        // kept here and only removed when the form is saved.
                        if (previousPath != null && !"".equals(previousPath)
                                && !previousPath.equals(shop.getLogoPath())) {
                            removeLogoFile(previousPath);
                        }
                    }
                }
            }
        });
    }

}
