/*
 * Grab bag of app-wide helpers: code-to-label lookups, a year/month/day wheel picker dialog, a
 * full-screen image popup, photo results fed to a FileAdapter, and several token-carrying
 * HttpJsonAsyncTask requests whose JSON replies are parsed with fastjson and then mapped to beans
 * by a Gson using the yyyy-MM-dd'T'HH:mm:ss date pattern. Request methods return at once. Their
 * results arrive later in the request callback, which hands them to a ResultCallback, a TextView
 * or a FileAdapter, or drops them. The instance fields hold the cached wheel labels and the wheels
 * that showDatePicker fills; the confirm listener receives the instance. The rest are small static
 * string, map, view and intent helpers.
 */
package com.valnovo.fujinfamily.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.bumptech.glide.RequestBuilder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.FromAffixDemand;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PromoterShop;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.ZlwChat;
import com.valnovo.fujinfamily.bean.datingbean.DatingChatPrivate;
import com.valnovo.fujinfamily.main.party_union_committee.activity.ComplainPartyActivity;
import com.valnovo.fujinfamily.main.party_union_committee.activity.ComplainPartyDetailActivity;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.pubModel.fragment.AffixDescribeFragment;
import com.valnovo.fujinfamily.view.ChangeInfoView;
import com.valnovo.fujinfamily.view.wheel.ArrayWheelAdapter;
import com.valnovo.fujinfamily.view.wheel.WheelView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtil {

    /**
     * Wheel labels are built once per instance, on the first showDatePicker call, and then reused.
     * The null check on yearItems guards all five arrays together.
     */
    private String[] yearItems = null;
    private String[] monthItems = null;
    private String[] dayItems = null;
    private String[] hourItems = null;
    private String[] minuteItems = null;

    /**
     * The year, month and day wheels are reassigned on each showDatePicker call, replacing those
     * of the previous dialog.
     */
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;

    public CommonUtil(Activity activity) {
        super();
    }

    public CommonUtil() {
    }

    /**
     * Logs an advert click by sending sourceType and sourceId as the JSON body of a get2 request.
     * The callback is empty, so the outcome is ignored and the caller is never told.
     */
    public static void reportAdvertClick(Activity activity, String advertType, String advertId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sourceType", advertType);
        jsonObject.put("sourceId", advertId);

        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(activity);
        requestBuilder.get2();
        requestBuilder.setUrl(Urls.addAdvertClick.getValue());
        requestBuilder.setJsonData(jsonObject.toJSONString());
        requestBuilder.setCallback(
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean issuccess, String response, HttpJsonAsyncOptions options) {
                    }
                }
        );
        requestBuilder.send();
    }

    /**
     * Each view is cast to TextView, so any other view type throws ClassCastException. The first
     * edit in any of the views enables both buttons, and nothing here disables them again.
     */
    public static void enableOnTextChange(List<View> views, final Button btn1, final Button btn2) {
        for (final View v : views) {
            ((TextView) v).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    btn2.setEnabled(true);
                    btn1.setEnabled(true);
                }
            });
        }
    }

    /**
     * Maps a status code to its fixed label: 0 opened, 1 awaiting acceptance, 3 in progress, 4
     * closed, X rejected. Null and any other code, including 2, give an empty string.
     */
    public static String describeStatus(String status) {
        if (status == null)
            return "";
        String desc = "";
        switch (status) {
            case "0":
                desc = "開立";
                break;
            case "1":
                desc = "待接單";
                break;
            case "3":
                desc = "處理中";
                break;
            case "4":
                desc = "結案";
                break;
            case "X":
                desc = "駁回";
                break;
        }
        return desc;
    }

    /**
     * Maps an insurance category letter to its label: A pension, B maternity, D medical, E work
     * injury, G group self-insurance. Null or any other letter, such as C, gives an empty string.
     */
    public static String describeCategory(String category) {
        if (category == null)
            return "";
        String desc = "";
        switch (category) {
            case "A":
                desc = "養老";
                break;
            case "B":
                desc = "生育";
                break;
            case "D":
                desc = "醫療";
                break;
            case "E":
                desc = "工傷";
                break;
            case "G":
                desc = "集團自保";
                break;
        }
        return desc;
    }

    /**
     * Shows an alert dialog with year, month and day wheels preset to today, plus an OK button
     * whose listener receives this instance and the target view.
     */
    public void showDatePicker(Context context, final View view) {
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dateView = inflater.inflate(R.layout.day_picker, null);

        // Calendar months are 0-based and the day list starts at day 1, so both values serve
        // directly as wheel indexes: on day 5 of month 3, curMonth is 2 and selects "03", and
        // curDate is 4 and selects "05".
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH);// 通过Calendar算出的月数要+1
        int curDate = c.get(Calendar.DATE) - 1;// 通过Calendar算出的天数要-1
        int curHour = c.get(Calendar.HOUR_OF_DAY);

        if (yearItems == null) {
            // Years run from current minus 3 to current plus 3, which is seven items, so index 3
            // used below is the current year. The list is fixed when first built and is not
            // refreshed later.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            yearItems = new String[7];
            for (int i = 0; i < yearItems.length; i++) {
                yearItems[i] = String.valueOf(year + i - 3);
            }
            monthItems = new String[12];
            for (int i = 0; i < monthItems.length; i++) {
                monthItems[i] = String.valueOf(i + 1);
                // Single-digit values are zero-padded, so index 0 is "01". All 31 days are listed
                // whatever the month.
                if (monthItems[i].length() < 2)
                    monthItems[i] = "0" + monthItems[i];
            }
            dayItems = new String[31];
            for (int i = 0; i < dayItems.length; i++) {
                dayItems[i] = String.valueOf(i + 1);
                if (dayItems[i].length() < 2)
                    dayItems[i] = "0" + dayItems[i];
            }
            hourItems = new String[24];
            for (int i = 0; i < hourItems.length; i++) {
                hourItems[i] = String.valueOf(i);
                if (hourItems[i].length() < 2)
                    hourItems[i] = "0" + hourItems[i];
            }
            // Minutes offer only the half-hour marks 00 and 30.
            minuteItems = new String[2];
            minuteItems[0] = "00";
            minuteItems[1] = "30";
        }

        yearWheel = setupWheel(R.id.yearwheel, yearItems, 3, dateView);
        monthWheel = setupWheel(R.id.monthwheel, monthItems, curMonth, dateView);
        dayWheel = setupWheel(R.id.daywheel, dayItems, curDate, dateView);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dateView);
        builder.setTitle("");
        // The listener gets this instance, whose wheel fields hold the selection, together with
        // the false flag and the target view.
        builder.setPositiveButton("確定", new PickerConfirmListener(this, false, view));
        builder.show();
    }

    /**
     * Finds the wheel by id in parentView, binds the items and selects dftIndex. It makes the
     * wheel wrap past its ends and gives it an overshooting scroll animation. The static
     * one-argument setupWheel sets only the animation.
     */
    private WheelView setupWheel(int resourceId, String[] items, int dftIndex, View parentView) {
        WheelView wv = (WheelView) parentView.findViewById(resourceId);
        wv.setAdapter(new ArrayWheelAdapter(items));
        wv.setCurrentItem(dftIndex);
        wv.setCyclic(true);
        wv.setInterpolator(new AnticipateOvershootInterpolator());
        return wv;
    }

    /**
     * Shows imgUrl, loaded by Glide, in a full-screen white popup centred over v, and tapping the
     * image dismisses it. v is cast to ImageView, so it must be one.
     */
    public void showImagePopup(Activity activity, View v, String imgUrl) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.popwindow_image, null, false);
        final ImageView image = view.findViewById(R.id.pop_image);
        final ImageView ivTag = (ImageView)v;
        final PopupWindow popupWindow = new PopupWindow(view);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // The sync icon shows while loading; emptyimage_m shows if the load fails.
        com.bumptech.glide.RequestBuilder<?> requestBuilder = Glide.with(activity).asDrawable();
        requestBuilder.load(imgUrl).placeholder(android.R.drawable.stat_notify_sync)
                .error(R.drawable.emptyimage_m).into(image);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.update();

        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Feeds new photos to the list's adapter, which must be a FileAdapter. Code 19 uploads
     * temp.jpg from the external storage root without checking that it exists. Code 233 reads the
     * picker's path list. Other codes do nothing.
     */
    public void handlePhotoResult(final int requestCode, RecyclerView fileRecyclerView, Intent data) {
        final RecyclerView recyclerView = fileRecyclerView;
        if (requestCode == 19) {
            // 获取摄像头照片
            File imgFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            ((FileAdapter) recyclerView.getAdapter()).uploadFiles(new File[]{imgFile});
        } else if (requestCode == 233) {
            if (data != null) {
                final Intent intent = data;
                // Reading the extras and uploading run 100 ms later on the looper of the calling
                // thread, which must therefore have one. A null data intent does nothing, and an
                // empty selection uploads nothing.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ArrayList<String> imgPaths = intent.getStringArrayListExtra("SELECTED_PHOTOS");
                        File[] imgFiles = new File[imgPaths.size()];
                        for (int i = 0; i < imgPaths.size(); i++) {
                            File file = new File(imgPaths.get(i));
                            imgFiles[i] = file;
                        }
                        if (imgFiles.length > 0)
                            ((FileAdapter) recyclerView.getAdapter()).uploadFiles(imgFiles);
                    }
                }, 100);
            }
        }
    }

    /**
     * Fetches the attachment rules for a form number and applies them when the reply arrives: the
     * max file count goes to the list's FileAdapter when recyclerView is given, and the rule text
     * goes to tv. affixGroupNo is uppercased, so it must not be null. On failure, or without a
     * fromAffixDemand object, nothing changes.
     */
    public static void loadAffixDemand(final Activity activity, String affixGroupNo, final RecyclerView recyclerView, final TextView tv, final boolean isPopup) {
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(activity);
        requestBuilder.post();
        requestBuilder.setUrl(Urls.queryAffixDemand.getValue());
        requestBuilder.addParam("formNo", affixGroupNo.toUpperCase());
        requestBuilder.addToken(CommonHttpUtil.getToken(activity));
        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean issuccess, String response, HttpJsonAsyncOptions options) {
                if (issuccess) {
                    String affixDemand = "";
                    // Defaults used when a field is absent: type 0, which takes the plain-text
                    // branch below, and a max count of 0.
                    String describeType = "0";
                    int maxAmount = 0;
                    JSONObject json = JSON.parseObject(response);
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONObject jsonObject = json.getJSONObject("fromAffixDemand");
                    if (jsonObject != null) {
                        FromAffixDemand demand = gson.fromJson(jsonObject.toJSONString(),
                                FromAffixDemand.class);
                        if (demand.getAffixDemand() != null)
                            affixDemand = demand.getAffixDemand().toString();
                        else
                            affixDemand = "暫無數據";
                        if (demand.getDescribeType() != null)
                            describeType = demand.getDescribeType().toString();
                        if (demand.getMaxAffixAmount() != null)
                            maxAmount = demand.getMaxAffixAmount().intValue();
                        if (recyclerView != null)
                            ((FileAdapter) recyclerView.getAdapter()).setMaxCount(maxAmount);
                        // Type 1 with "http" anywhere in the text, matched case-insensitively,
                        // turns tv into a link. A click opens AffixDescribeFragment with the full
                        // rule text, so activity must be a FragmentActivity. Only in popup mode is
                        // tv's text replaced by the blue prompt; otherwise it keeps its current
                        // text.
                        if ("1".equals(describeType) && affixDemand.toLowerCase().indexOf("http") > -1) {
                            if (isPopup) {
                                tv.setText("查看附件要求詳情");
                                tv.setTextColor(Color.BLUE);
                            }
                            final String ad = affixDemand;
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                                    // 调用Fragment的show()方法来显示对话框
                                    AffixDescribeFragment.newInstance(ad).show(fragmentManager, "Dialog");
                                }
                            });
                        } else
                            tv.setText(affixDemand);
                    }
                }
            }
        });
        requestBuilder.send();
    }

    /**
     * Posts tableName and columnName with the token. On success the reply's "types" array becomes
     * a List<TableColumnDesc> for the callback; on failure the callback is not called. A reply
     * without "types" fails at toJSONString.
     */
    public static void queryColumnTypes(final Context context, String tableName, String columnName, final ResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("tableName", tableName);
        params.put("columnName", columnName);

        String token = CommonHttpUtil.getToken(context);
        String url = Urls.queryColumnDesc.getValue();
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, "查詢中...", false, RequestType.POST, url, params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    List<TableColumnDesc> columnDescs = gson.fromJson(jsonObject.getJSONArray("types").toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                    }.getType());
                    callback.onResult(columnDescs);
                }
            }
        });

        HttpJsonAsyncTask.launch(context, options);

    }

    public static void registerPromoterShop(final Activity activity, PromoterShop promoterShop, final ResultCallback callback) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        JSONObject jsonObject = new JSONObject();
        // The bean goes through Gson to a JSON tree and is parsed back by fastjson. It therefore
        // nests under promoterShop as an object with Gson's field names and date format, not as a
        // quoted string.
        jsonObject.put("promoterShop", JSON.parse(gson.toJsonTree(promoterShop).getAsJsonObject().toString()));

        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(activity);
        requestBuilder.post();
        requestBuilder.setUrl(Urls.registerPromoterShop.getValue());
        requestBuilder.addToken(CommonHttpUtil.getToken(activity));
        requestBuilder.setJsonData(jsonObject.toJSONString());
        requestBuilder.showErrorAlert();
        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean issuccess, String response, HttpJsonAsyncOptions options) {
                // Success marks the session user as promoter "Y" and calls back with null. Failure
                // shows a registration-failed toast and skips the callback.
                if (issuccess) {
                    UserSession.setPromoter(activity, "Y");
                    callback.onResult(null);
                } else {
                    Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        requestBuilder.send();
    }

    /**
     * Asks the server to delete every file of the group. The reply is ignored, so the caller
     * cannot tell whether the deletion happened.
     */
    public static void removeAllFilesByGroup(final Activity activity, String affixGroupNo) {
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(activity);
        requestBuilder.post();
        requestBuilder.setUrl(Urls.removeAllFileByGroupNoDefault.getValue());
        requestBuilder.addParam("affixGroupNo", affixGroupNo);
        requestBuilder.addToken(CommonHttpUtil.getToken(activity));
        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean issuccess, String response, HttpJsonAsyncOptions options) {
            }
        });
        requestBuilder.send();
    }

    /**
     * Returns a new list in reverse order and leaves the original unchanged. An empty list gives
     * an empty list, while null throws.
     */
    public static List<DatingChatPrivate> reverseDatingChats(List<DatingChatPrivate> originChats) {
        List<DatingChatPrivate> reversedChats = new ArrayList<>();
        // 从列表的最后一项开始，倒序添加到新列表中
        for(int i = originChats.size() - 1; i < originChats.size() && i >= 0; i--) {
            reversedChats.add(originChats.get(i));
        }
        return reversedChats;
    }

    /**
     * Same reversal for ZlwChat lists: [a, b, c] gives [c, b, a].
     */
    public static List<ZlwChat> reverseZlwChats(List<ZlwChat> originChats) {
        List<ZlwChat> reversedChats = new ArrayList<>();
        for(int i = originChats.size() - 1; i < originChats.size() && i >= 0; i--) {
            reversedChats.add(originChats.get(i));
        }
        return reversedChats;
    }

    /**
     * Opens the OnekeyShare panel. titleUrl serves as the title link, the content link and the
     * site link, and the site name is the literal "site".
     */
    public static void shareContent(Activity activity, String title, String titleUrl, String imageUrl, String info) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(titleUrl);
        oks.setText(info);
        oks.setImageUrl(imageUrl);
        oks.setUrl(titleUrl);
        oks.setSite("site");
        oks.setSiteUrl(titleUrl);
        oks.setSilent(false);
        oks.show(activity);
    }

    /**
     * On success the callback gets only null, and the reply body is not passed on. On failure a
     * toast is shown and the callback is skipped.
     */
    public void queryHeadSignDept(final Activity activity, final ResultCallback callback) {
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(
                activity);
        requestBuilder.get2();
        requestBuilder.setUrl(Urls.queryHeadSignDeptMapByUser.getValue());
        requestBuilder.addToken(CommonHttpUtil.getToken(activity));
        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean issuccess, String response, HttpJsonAsyncOptions options) {
                if (issuccess) {
                    callback.onResult(null);
                } else {
                    Toast.makeText(activity, "查詢低階代碼失敗！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        requestBuilder.send();
    }

    /**
     * Loads the logged-in user's Employee from the loginUserInfo object of the reply. The callback
     * runs only when the request succeeds and that object exists, so failures are silent.
     */
    public void queryUserInfo(final Activity activity, final ResultCallback callback) {
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(activity);
        requestBuilder.get2();
        requestBuilder.setUrl(Urls.queryUserInfo.getValue());
        requestBuilder.addToken(CommonHttpUtil.getToken(activity));
        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean issuccess, String response, HttpJsonAsyncOptions options) {
                if (issuccess) {
                    JSONObject json = JSON.parseObject(response);
                    Gson gson = (new GsonBuilder()).setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONObject jsonObject = json.getJSONObject("loginUserInfo");
                    if (jsonObject != null) {
                        Employee user = gson.fromJson(jsonObject.toJSONString(), new TypeToken<Employee>() {
                        }.getType());
                        callback.onResult(user);
                    }
                }
            }
        });
        requestBuilder.send();
    }

    /**
     * Same flow as queryUserInfo, for the given userNo, with the result read from the employee
     * object.
     */
    public void queryEmployeeInfo(final Activity activity, String userNo, final ResultCallback callback) {
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(activity);
        requestBuilder.get2();
        requestBuilder.setUrl(Urls.queryEmployeeInfo.getValue());
        requestBuilder.addParam("userNo", userNo);
        requestBuilder.addToken(CommonHttpUtil.getToken(activity));
        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean issuccess, String response, HttpJsonAsyncOptions options) {
                if (issuccess) {
                    JSONObject json = JSON.parseObject(response);
                    Gson gson = (new GsonBuilder()).setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONObject employeeJson = json.getJSONObject("employee");
                    if (employeeJson != null) {
                        Employee employee = gson.fromJson(employeeJson.toJSONString(), new TypeToken<Employee>() {
                        }.getType());
                        callback.onResult(employee);
                    }
                }
            }
        });
        requestBuilder.send();
    }

    /**
     * Single-method result hook. The result type depends on the caller: a List<TableColumnDesc>,
     * an Employee, or null for the signal-only requests.
     */
    public interface ResultCallback {
        void onResult(Object result);
    }

    /**
     * Opens a complaint screen from MainActivity.instance, which must be set. Names ending in L
     * open ComplainPartyActivity, the others ComplainPartyDetailActivity. A C or S before that
     * gives type C or S, and none gives an empty type; complainSL, for example, opens
     * ComplainPartyActivity with type S. Any other category does nothing, and null throws.
     */
    public static void startComplainPage(String category) {
        switch (category) {
            case "complain":
                Intent intent = new Intent(MainActivity.instance, ComplainPartyDetailActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyDetailActivity.complain_type", "");
                MainActivity.instance.startActivity(intent);
                break;
            case "complainC":
                intent = new Intent(MainActivity.instance, ComplainPartyDetailActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyDetailActivity.complain_type", "C");
                MainActivity.instance.startActivity(intent);
                break;
            case "complainCL":
                intent = new Intent(MainActivity.instance, ComplainPartyActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type", "C");
                MainActivity.instance.startActivity(intent);
                break;
            case "complainL":
                intent = new Intent(MainActivity.instance, ComplainPartyActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type", "");
                MainActivity.instance.startActivity(intent);
                break;
            case "complainS":
                intent = new Intent(MainActivity.instance, ComplainPartyDetailActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyDetailActivity.complain_type", "S");
                MainActivity.instance.startActivity(intent);
                break;
            case "complainSL":
                intent = new Intent(MainActivity.instance, ComplainPartyActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type", "S");
                MainActivity.instance.startActivity(intent);
                break;
        }

    }

    public interface ActionCallback {
        void perform();
    }

    // Small text, map and view helpers shared by many screens.

    public static Gson createGson(String datePattern) {
        // Builds a new Gson on each call with the given date pattern, like the Gson instances
        // built inline above.
        return new GsonBuilder().setDateFormat(datePattern).create();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilder(int number, String text) {
        return new StringBuilder().append(number).append(text);
    }

    public static StringBuilder builderWith(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * String concatenation turns a null argument into the text null, so concat(null, "x") gives
     * "nullx". The same holds for the other concat overloads, joinPath and prefixWith.
     */
    public static String concat(Object first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /**
     * No separator is added, so dir must end with one: joinPath("/a/", "b.jpg") gives "/a/b.jpg".
     */
    public static String joinPath(String dir, String name) {
        return dir + name;
    }

    public static String prefixWith(String prefix, String text) {
        return prefix + text;
    }

    /**
     * The parts are joined with no separators: ("host", 8080, "/api/") gives "host8080/api/".
     */
    public static String buildKey(String host, int port, String basePath) {
        return new StringBuilder().append(host).append(port).append(basePath).toString();
    }

    /**
     * The builder is changed in place and keeps the appended text, so a reused builder
     * accumulates. The same holds for every builder or buffer helper below.
     */
    public static String appendToString(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * Appends year + offset, then the suffix, e.g. (2020, 1, "/1/1T00:00:00") gives "2021/1/1T00:00:00".
     */
    public static String formatDate(int year, int offset, StringBuilder builder, String suffix) {
        return builder.append(year + offset).append(suffix).toString();
    }

    /**
     * The given NumberFormat decides the decimals and grouping of the float.
     */
    public static String formatAppendAndBuild(NumberFormat format, float value, StringBuilder builder, String suffix) {
        return builder.append(format.format(value)).append(suffix).toString();
    }

    public static String formatDecimal(BigDecimal value, int scale, int roundingMode, StringBuilder builder, String unit) {
        // roundingMode is one of BigDecimal's int ROUND_ constants, and toPlainString avoids
        // exponent notation. 1.235 at scale 2 with ROUND_HALF_UP appends "1.24" before the unit.
        // ROUND_UNNECESSARY throws ArithmeticException when rounding is needed.
        return builder.append(value.setScale(scale, roundingMode).toPlainString()).append(unit).toString();
    }

    /**
     * Appends the page count, (total + pageSize - 1) / pageSize for (total, pageSize, 1, pageSize), then the unit.
     */
    public static void appendPageCount(int total, int pageSize, int one, int divisor, StringBuffer buffer, String unit) {
        // With pageSize 10, total 25 gives (25 + 9) / 10 = 3, total 20 gives 2 and total 0 gives
        // 0. A divisor of 0 throws ArithmeticException.
        buffer.append((total + pageSize - one) / divisor);
        buffer.append(unit);
    }

    public static StringBuilder appendBaseDir(StringBuilder builder) {
        // Appends the external storage root with no separator added here, so the path passed to
        // buildStoragePath should start with one.
        return builder.append(Environment.getExternalStorageDirectory());
    }

    public static String buildStoragePath(StringBuilder builder, String path) {
        return appendBaseDir(builder).append(path).toString();
    }

    public static String appendAll(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    public static void appendWheelValue(WheelView wheel, StringBuilder builder, String separator) {
        // Appends the wheel's selected item and then the separator: wheels on "03" and "05" with
        // "-" give "03-05-" after two calls, ending with a separator.
        builder.append(wheel.getCurrentItemValue()).append(separator);
    }

    public static void setupWheel(WheelView wheel) {
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    public static String appendUrl(Urls base, StringBuilder builder, String path) {
        return builder.append(base.getValue()).append(path).toString();
    }

    /**
     * Puts base + path into the intent under key and returns a new builder for the page parameters.
     */
    public static StringBuilder buildUrl(Urls base, StringBuilder builder, String path, Intent intent, String key) {
        // The full address is built in the given builder, which keeps it. The caller continues
        // with the returned empty builder.
        intent.putExtra(key, appendUrl(base, builder, path));
        return new StringBuilder();
    }

    public static Intent createUrlIntent(Urls base, StringBuilder builder, String path, com.valnovo.fujinfamily.activity.fragment.MainFragment fragment) {
        // Builds base + path in the builder and lets the fragment turn it into an intent.
        return fragment.buildWebIntent(appendUrl(base, builder, path));
    }

    public static Uri parseUri(String scheme, String value) {
        // The scheme is joined as is, so it must carry its own colon, as in parseUri("tel:",
        // number).
        return Uri.parse(scheme + value);
    }

    public static Intent newIntent(String action) {
        return new Intent(action);
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static HashMap mapOf(String key, Object value) {
        // Raw, mutable HashMap holding one entry; a null key is accepted.
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static HashMap mapOf(String key1, Object value1, String key2, Object value2) {
        HashMap map = mapOf(key1, value1);
        // If key2 equals key1, value2 replaces value1 and the map keeps one entry.
        map.put(key2, value2);
        return map;
    }

    /**
     * Adds the description of the column value to the list and returns the next index.
     */
    public static int addAndAdvance(TableColumnDesc desc, List<String> descriptions, int index, int step) {
        descriptions.add(desc.getValueDesc());
        // Returns index + step whatever was added, so the caller's counter moves in fixed steps.
        return index + step;
    }

    public static String textOf(TextView view) {
        // Trims leading and trailing whitespace. textEquals and textContains below compare the
        // untrimmed text.
        return view.getText().toString().trim();
    }

    public static boolean textEquals(TextView view, String text) {
        // equals is called on text, so it must not be null, and the match is exact and
        // case-sensitive. The same holds for hasButtonText and hasLabel.
        return text.equals(view.getText().toString());
    }

    public static boolean textContains(TextView view, String text) {
        return view.getText().toString().contains(text);
    }

    public static boolean hasButtonText(ChangeInfoView view, String text) {
        return text.equals(view.getButtonText().toString());
    }

    public static boolean hasLabel(ChangeInfoView view, String text) {
        return text.equals(view.getTextone().toString());
    }

    public static void appendAndSetText(StringBuilder builder, Object value, String suffix, TextView view) {
        view.setText(builder.append(value).append(suffix).toString());
    }

    public static void appendAndSetText(StringBuilder builder, String value, TextView view) {
        view.setText(builder.append(value).toString());
    }

    public static void setPrefixedText(String prefix, String value, TextView view) {
        view.setText(prefix + value);
    }

    /**
     * Footer text of a list: wrapped in a LinearLayout of the given size.
     */
    public static void setupTextView(int width, int height, TextView view, float textSize, String text) {
        // The width and height apply to the TextView itself as LinearLayout params, so its parent
        // should be a LinearLayout. textSize is in scaled pixels.
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        view.setTextSize(textSize);
        view.setText(text);
    }

    /**
     * Sets "label + current time" as the pull-to-refresh last-update text.
     */
    public static void setLastUpdated(DateFormat format, StringBuilder label, ILoadingLayout layout) {
        // The time is appended to label itself, so each refresh needs a builder that holds only
        // the label; a reused builder keeps adding timestamps.
        layout.setLastUpdatedLabel(label.append(format.format(new Date())).toString());
    }

    public static void setTextColor(Context context, int colorRes, TextView view) {
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    public static void setTextColorRes(Fragment fragment, int colorRes, TextView view) {
        view.setTextColor(fragment.getResources().getColor(colorRes));
    }

    public static void loadImage(Context context, int drawableRes, ImageView view) {
        view.setImageDrawable(context.getResources().getDrawable(drawableRes));
    }

    public static com.bumptech.glide.RequestBuilder<Drawable> loadImage(String url, RequestManager requestManager, int placeholderRes) {
        // Returns the request without a target, so the caller must still call into before anything
        // loads.
        return requestManager.load(url).placeholder(placeholderRes);
    }

    /**
     * Sets the delete address, upload directory, group flag and fjf-store flag of an attachment adapter.
     */
    public static void configureFileAdapter(Urls removeUrl, FileAdapter adapter, String dir, String groupFlag, String storeFjfFlag) {
        // The remove URL enum is resolved to its string here.
        adapter.setRemoveUrl(removeUrl.getValue());
        adapter.setDir(dir);
        adapter.setGroupFlag(groupFlag);
        adapter.setStoreFjfFlag(storeFjfFlag);
    }

    public static void showMessage(AlertDialog.Builder builder, String message) {
        // The OK button has no listener, so tapping it only dismisses the dialog.
        builder.setMessage(message).setPositiveButton("確認", null).create().show();
    }

    public static void showToast(Fragment fragment, String message, int duration) {
        // The fragment's activity is the toast context, so the fragment must be attached when this
        // runs.
        Toast.makeText(fragment.getActivity(), message, duration).show();
    }
}
