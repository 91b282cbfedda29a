/*
 * Shows the detail page of one announced bonus goods item and, for a logged-in user, the numbers
 * they hold for it. The goods id from the fragment arguments drives two server requests.
 * loadBonusGoodsDetails replaces bonusGoodsInfo, feeds the image carousel and then calls
 * bindBonusGoodsInfo to fill the texts. loadBonusNoInfo refills bonusNoList behind the number
 * grid. That grid is a separately inflated layout shown inside the one dialog created in onCreate.
 * Tapping the check-numbers text either opens that dialog or, when not logged in, starts the login
 * screen for result, and a successful login reloads both requests.
 */
package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.BonusGoodsInfo;
import com.valnovo.fujinfamily.bean.BonusNoInfo;
import com.valnovo.fujinfamily.bean.BonusOrderInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.view.ImageFlow;
import com.valnovo.fujinfamily.view.ImageFlow.ImageFlowItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint warning about SimpleDateFormat without an explicit locale; the formatter in
 * bindBonusGoodsInfo uses the default locale.
 */
@SuppressLint("SimpleDateFormat")
public class AnnounceBonusDetailFragment extends BaseFragment {
    private ImageFlow imageFlow;
    private BonusGoodsInfo bonusGoodsInfo;
    private TextView nameView;
    private TextView bonusNoView;
    private TextView buyNumView;
    private TextView closeView;
    private TextView checkNoView;
    private TextView bonusNoTextView;
    private TextView countDownView;
    private TextView calculateView;
    private LinearLayout recordsLayout;
    private LinearLayout bonusNoLayout;
    private GridView gridView;
    /**
     * Backing list shared with the grid adapter; it is only cleared and refilled in place, so the
     * adapter keeps seeing the same instance.
     */
    private List<BonusNoInfo> bonusNoList;
    private String bonusGoodsId;
    /**
     * One dialog reused for every showing of the number grid; it is created in onCreate, before
     * any view exists.
     */
    private Dialog dialog;
    /**
     * Announce time formatted by bindBonusGoodsInfo, empty until the details arrive; passed on to
     * the calculation rule screen.
     */
    private String runTime;
    /**
     * Total required sales copied from the details; stays 0 until they arrive.
     */
    private int needSell;
    private View rootView;

    /**
     * Fetches the numbers the current token holds for this goods id and replaces bonusNoList with
     * them; on a failed request the list and grid stay as they were.
     */
    private void loadBonusNoInfo() {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.get2();
        builder.setUrl(Urls.queryBonusNoInfo.getValue());
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.addParam("bonusGoodsId", bonusGoodsId);
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String taskResult, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONArray jsonArray = JSON.parseObject(taskResult).getJSONArray("bonusNoInfo");
                    List<BonusNoInfo> news = new ArrayList<>();
                    // A response without the bonusNoInfo array leaves news empty, so the grid is
                    // cleared rather than left showing older numbers.
                    if (jsonArray != null) {
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                        news = gson.fromJson(jsonArray.toJSONString(),
                                new TypeToken<List<BonusNoInfo>>() {
                                }.getType());
                    }

                    // clear plus addAll keeps the adapter's list instance; assigning a new list to
                    // the field would detach it from the grid.
                    bonusNoList.clear();
                    bonusNoList.addAll(news);
                    ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
                }
            }
        });
        builder.send();
    }

    /**
     * Only RESULT_OK results are handled, and request code 1 is the login started from the
     * check-numbers tap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // After login, the detail screen with the same id is reused when it is on top, and
                // this page's details and numbers are reloaded.
                Intent myIntent = new Intent(getActivity(), AnnounceBonusDetailActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                myIntent.putExtra("AnnounceBonusDetailFragment.bonus_goods_id", bonusGoodsId);
                startActivity(myIntent);
                // Reloading now that a token is stored makes loadBonusGoodsDetails pick the
                // logged-in URL, so the order quantity can be shown.
                loadBonusGoodsDetails();
                loadBonusNoInfo();
                break;
        }
    }

    /**
     * getArguments must be non-null and hold the id under this key, as AnnounceBonusDetailActivity
     * provides; otherwise reading the bundle fails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("最新揭露商品詳情");
        Bundle bundle = getArguments();
        bonusGoodsId = bundle.getString("AnnounceBonusDetailFragment.bonus_goods_id");
        // Placeholder object until the first details response replaces it.
        bonusGoodsInfo = new BonusGoodsInfo();
        //创建AlertDialog
        dialog = new AlertDialog.Builder(getActivity()).create();
        bonusNoList = new ArrayList<>();

    }

    /**
     * The details request is sent before the views below are looked up; its callback writes to
     * imageFlow and the text views that this method assigns further down.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_announce_bonus_detail, container,false);

        loadBonusGoodsDetails();

        //图片轮播
        imageFlow = (ImageFlow) rootView.findViewById(R.id.bonusImgView);
        ViewGroup.LayoutParams layoutParams = imageFlow.getLayoutParams();
        // Carousel height is fixed at 500; LayoutParams heights are in pixels, so the on-screen
        // size varies with density.
        layoutParams.height = 500;
        imageFlow.setLayoutParams(layoutParams);

        //商品名
        nameView = (TextView) rootView.findViewById(R.id.bonusName);
        //期号
        bonusNoView = (TextView) rootView.findViewById(R.id.bonusNo);
        //人次
        buyNumView = (TextView) rootView.findViewById(R.id.bonusBuyNum);
        LinearLayout buyLayout = (LinearLayout) rootView.findViewById(R.id.bonusBuyLayout);
        countDownView = (TextView) rootView.findViewById(R.id.bonusCountDown);
        //点击查看
        checkNoLayout();
        // Builds the dialog content and binds the grid adapter to bonusNoList, which onCreate has
        // already created.
        bonusNoGridView();

        //公布计算规则
        calculateView = (TextView) rootView.findViewById(R.id.bonus_calculate);
        calculateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // runTime and needSell are read at click time, so before the details arrive the
                // rule screen gets an empty string and 0.
                Intent intent = new Intent(getActivity(), BonusCalculateRuleActivity.class);
                intent.putExtra("BonusGoodsDetailFragment.runTime", runTime);
                intent.putExtra("BonusCalculateRuleFragment.Need_Sell",needSell);
                startActivity(intent);
            }
        });

        //查看抢宝纪录
        recordsLayout = (LinearLayout) rootView.findViewById(R.id.bonusRecords);
        recordsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The records screen receives the goods id under its own extra key.
                Intent intent = new Intent(getActivity(), BonusBuyRecordActivity.class);
                intent.putExtra("BonusBuyRecordFragment.bonus_goods_id", bonusGoodsId);
                startActivity(intent);
            }
        });


        return rootView;
    }


    /**
     * Copies the fetched bonusGoodsInfo into the name, issue number and announce time texts, sets
     * runTime and needSell, then runs a login check to pick the participation text and whether the
     * check-numbers link shows.
     */
    public void bindBonusGoodsInfo() {

        //图片
        String imgUrl = null;
        List<ImgInfo> imgUrls = bonusGoodsInfo.getImgInfo();
        if (imgUrls != null && !imgUrls.isEmpty())
            imgUrl = imgUrls.get(0).getImgUrl();

        //格式化
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String name = bonusGoodsInfo.getBonusGoodsName() != null ? bonusGoodsInfo.getBonusGoodsName() : "";

        // A null run time gives an empty string, so the announce line shows only its label.
        runTime = bonusGoodsInfo.getRunTime() != null ? dateFormat.format(bonusGoodsInfo.getRunTime()) : "";

        needSell = bonusGoodsInfo.getTotalNeedSell() != 0 ? bonusGoodsInfo.getTotalNeedSell() : 0;

        String bonusNo = bonusGoodsInfo.getBonusGoodsNo() != null ?
                bonusGoodsInfo.getBonusGoodsNo().toString() : "";

        BonusOrderInfo orderInfo = bonusGoodsInfo.getBonusOrderInfo();
        // -1 marks that there is no order; an order with quantity 0 keeps 0, which still hides the
        // link below.
        final Integer num = orderInfo != null ? orderInfo.getQuantity() : -1;

        nameView.setText("已揭曉  " + name);

        bonusNoView.setText("期號  " + bonusNo);


        //揭晓时间：runtime
        countDownView.setText(new StringBuilder("揭曉時間：").append(runTime).toString());

        //本时购买次数
        CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
            @Override
            public void onResult(int err) {
                // err 1 means logged in; every other code shows the login prompt. For example, an
                // order quantity of 3 with err 1 gives 本商品您參與了3人次 and a visible link, while the
                // same order with err 0 shows only the login prompt.
                if (err != 1) {
                    buyNumView.setText("登陸以查看我的奪寶號碼");
                    checkNoView.setVisibility(View.GONE);
                } else if (num == -1) {
                    buyNumView.setText("您還未參與本次奪寶");
                    checkNoView.setVisibility(View.GONE);
                } else {
                    buyNumView.setText(new StringBuilder("本商品您參與了").append(num).append("人次").toString());
                    if (num > 0) {
                        checkNoView.setVisibility(View.VISIBLE);
                    } else {
                        checkNoView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Picks the logged-in or anonymous details URL by whether a token is stored, then requests
     * this goods item with a loading mask and an error alert on failure.
     */
    public void loadBonusGoodsDetails() {
        String token = CommonHttpUtil.getToken(getActivity());
        String url = null;
        if (token != null)
            url = Urls.queryBonusGoodsDetails.getValue();
        else
            url = Urls.queryBonusGoodsDetailsNoLogin.getValue();

        //请求此商品详情的数据
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.get2();
        builder.setUrl(url);
        // bonusGoodsId must parse as a long; Long.parseLong throws NumberFormatException on null
        // or non-numeric text before anything is sent.
        builder.addParam("bonusGoodsId", Long.parseLong(bonusGoodsId));
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.showMaskWithMessage("奪寶信息加載中");
        builder.showErrorAlert();
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String taskResult, HttpJsonAsyncOptions options) {
                        if (success) {
                            JSONObject jsonObject = JSON.parseObject(taskResult);
                            JSONObject jsonBonus = jsonObject.getJSONObject("bonusGoods");
                            // A response without bonusGoods leaves the previous bonusGoodsInfo and
                            // all views untouched.
                            if (jsonBonus != null) {
                                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                bonusGoodsInfo = gson.fromJson(jsonBonus.toJSONString(), BonusGoodsInfo.class);

                                //保存图片数据
                                ArrayList<ImageFlowItem> items = new ArrayList<>();
                                // Each image entry becomes one carousel item, a URL under baseLoad
                                // or the empty-image drawable for a null entry; three entries with
                                // the second null give URL, drawable, URL.
                                if (bonusGoodsInfo.getImgInfo() != null
                                        && bonusGoodsInfo.getImgInfo().size() > 0) {
                                    for (int i = 0; i < bonusGoodsInfo.getImgInfo().size(); i++) {
                                        //单个imgUrl
                                        ImageFlowItem imageFlowItem = new ImageFlowItem();
                                        ImgInfo imgInfoItem = bonusGoodsInfo.getImgInfo().get(i);
                                        String imgUrl = null;
                                        if (imgInfoItem != null) {
                                            imgUrl = bonusGoodsInfo.getImgInfo().get(i).getImgUrl();
                                            imageFlowItem.setUri(Uri.parse(Urls.baseLoad.getValue().concat(imgUrl)));
                                        } else {

                                            imageFlowItem.setResourceId(R.drawable.emptyimage_m);
                                        }
                                        items.add(imageFlowItem);
                                    }


                                } else {
                                    //没有图片时显示默认图
                                    ImageFlowItem imageFlowItem = new ImageFlowItem();
                                    imageFlowItem.setResourceId(R.drawable.emptyimage_m);
                                    items.add(imageFlowItem);
                                }
                                // A failure in setImages only shows a toast through
                                // MainActivity.instance; the text binding below still runs.
                                try {
                                    imageFlow.setImages(items);
                                } catch (Exception e) {
                                    Toast.makeText(MainActivity.instance, "图片加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
                                }

                                // Called only after bonusGoodsInfo has been replaced, so the views
                                // show the fetched values.
                                bindBonusGoodsInfo();
                            }
                        }
                    }
                });
        builder.send();
    }

    /**
     * Wires the check-numbers link; every tap runs a fresh login check, and its result picks the
     * number dialog or the login screen.
     */
    private void checkNoLayout() {
        checkNoView = (TextView) rootView.findViewById(R.id.bonusCheckNo);

        checkNoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
                    @Override
                    public void onResult(int err) {
                        if (err == 1) {
                            //获取期号
                            loadBonusNoInfo();
                            // The dialog is shown before its content is set, because AlertDialog
                            // installs its own layout when first shown and would replace content
                            // set earlier; loadBonusNoInfo's callback refreshes the grid inside it
                            // when the response arrives.
                            dialog.show();
                            dialog.getWindow().setContentView(bonusNoLayout);

                            Window window = dialog.getWindow();
                            window.getDecorView().setPadding(10, 10, 10, 10);
                            WindowManager.LayoutParams layoutParams = window.getAttributes();

                            int[] deviceSize = com.bumptech.glide.load.AppUtil.getScreenSize(getActivity());
                            // Dividing before multiplying truncates first: with deviceSize 1082 by
                            // 1800 the dialog is 1082/5*4 = 864 wide and 600 high; index 0 is used
                            // for width and index 1 for height.
                            layoutParams.width = deviceSize[0] / 5 * 4;
                            layoutParams.height = deviceSize[1] / 3;

                            window.setAttributes(layoutParams);
                        } else {
                            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                            // Request code 1 is the one onActivityResult handles to reload after
                            // login.
                            startActivityForResult(intent, 1);
                        }

                    }
                });

            }
        });
    }

    private void bonusNoGridView() {
        // Inflated without a parent because it becomes the dialog's content rather than part of
        // the page layout.
        bonusNoLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.bonus_no_view, null);

        closeView = (TextView) bonusNoLayout.findViewById(R.id.bonus_no_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing keeps the dialog object, so the next tap shows the same dialog again.
                dialog.dismiss();

            }
        });

        gridView = (GridView) bonusNoLayout.findViewById(R.id.bonus_no_gridview);
        BonusNoAdapter adapter = new BonusNoAdapter(bonusNoList);
        gridView.setAdapter(adapter);
    }


    /**
     * Shows the number of each BonusNoInfo as text; the resource id 0 passed to the superclass is
     * never used because getView inflates its own row layout.
     */
    class BonusNoAdapter extends ArrayAdapter<BonusNoInfo> {
        public BonusNoAdapter(List<BonusNoInfo> bnIfos) {
            super(getActivity(), 0, bnIfos);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in; recycled rows just get
            // new text.
            if (convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.bonus_no_textview,parent,false);
            }
            BonusNoInfo bonusNoInfo = getItem(position);
            String bonusNo  = bonusNoInfo.getBonusNo().toString();
            bonusNoTextView = (TextView) convertView.findViewById(R.id.bonus_no_text);
            bonusNoTextView.setText(bonusNo);
            return convertView;
        }
    }
}
