/*
 * Shows a purchase screen for one bonus goods item and posts an order for the chosen number of
 * participations. onCreate parses the goods JSON from the arguments. onCreateView binds the views,
 * fills them from that goods record and wires the minus button, the plus button and the typed
 * count. submitOrder sends the order. The shared quantity field drives the count text, the
 * participation label and the price, and the price is always shown as one 元 per participation.
 */
package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.BonusGoodsInfo;
import com.valnovo.fujinfamily.bean.BonusOrderInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.google.gson.Gson;

import com.valnovo.fujinfamily.util.CommonUtil;

public class BonusBuyFragment extends BaseFragment {
  /**
   * Parsed in onCreate from the argument string; onCreateView reads its fields directly, so the
   * argument must be supplied.
   */
  private BonusGoodsInfo goodsInfo;
  private ImageView bonusImg;
  private TextView bonusName;
  private TextView bonusNeedSell;
  private TextView bonusHaveSell;
  private TextView bonusNo;
  private TextView bonusNumReduce;
  private TextView bonusNumTxt;
  private TextView bonusNumAdd;
  private TextView payNum;
  private TextView bonusPrice;
  private Button buyButton;
  /**
   * String form of the goods id, set in onCreateView and handed to the success screen once the
   * order posts.
   */
  private String bonusGoodsId;
  private BonusOrderInfo orderInfo;
  /**
   * Starts at 1; the minus button, the plus button and the text watcher keep it between 1 and
   * remainCount.
   */
  private Integer quantity;
  /**
   * Recomputed as totalNeedSell minus haveSell on each typed change or plus click, e.g. 100 needed
   * and 40 sold gives 60.
   */
  private Integer remainCount;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActivity().setTitle("購買清單");
    String goodsInfoStr = getArguments().getString("BonusBuyFragment.bonus_goods_info");
    orderInfo = new BonusOrderInfo();
    // Defaulting to 1 makes the first render show one participation and a price of 1元.
    quantity = 1;
    if (goodsInfoStr != null)
      goodsInfo = JSON.parseObject(goodsInfoStr, BonusGoodsInfo.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_bonus_buy, container, false);
    bonusImg = rootView.findViewById(R.id.bonus_img);
    bonusName = rootView.findViewById(R.id.bonus_name);
    bonusNeedSell = rootView.findViewById(R.id.bonus_need_sell);
    bonusHaveSell = rootView.findViewById(R.id.bonus_have_sell);
    bonusNumReduce = rootView.findViewById(R.id.bonus_num_reduce);
    bonusNo = rootView.findViewById(R.id.bonus_no);
    bonusPrice = rootView.findViewById(R.id.bonus_price);
    buyButton = rootView.findViewById(R.id.buy_button);
    // ---------下單---------
    buyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        submitOrder();
      }
    });

    // 購買數量
    bonusNumTxt = rootView.findViewById(R.id.bonus_num_txt);
    // Normalizes typed input. Its own setText calls re-enter this watcher with the corrected text,
    // which then falls into the in-range branch, so each branch only has to make one correction.
    bonusNumTxt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An emptied field is reset to 1 rather than left blank; deleting the last digit restores
        // "1" and "1元".
        if (bonusNumTxt.getText().length() == 0) {
          quantity = 1;
          bonusNumTxt.setText(quantity.toString());
          payNum.setText(CommonUtil.newBuilder("已參與  ").append(quantity).append("  人次").toString());
          bonusPrice.setText(String.valueOf(quantity) + "元");
        } else {
          Integer customNum = Integer.parseInt(bonusNumTxt.getText().toString());
          remainCount = goodsInfo.getTotalNeedSell() - goodsInfo.getHaveSell();
          // Above the remaining amount the count is clamped and a warning is shown, e.g. with 60
          // left, typing 75 gives 60 and 60元 plus the dialog.
          if (customNum > remainCount) {
            quantity = remainCount;
            bonusNumTxt.setText(quantity.toString());
            payNum.setText(CommonUtil.newBuilder("已參與  ").append(quantity).append("  人次").toString());
            bonusPrice.setText(String.valueOf(quantity) + "元");
            // Because setCancelable is false, the dialog can only be closed through its button.
            new AlertDialog.Builder(getActivity())
                    .setMessage("您購買的次數超出剩餘量")
                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                      }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
          } else if (customNum > 0 && customNum <= remainCount) {
            quantity = customNum;
            payNum.setText(CommonUtil.newBuilder("已參與  ").append(quantity).append("  人次").toString());
            bonusPrice.setText(String.valueOf(quantity) + "元");
          } else if (customNum < 1 && remainCount > 0) {
            quantity = 1;
            bonusNumTxt.setText(quantity.toString());
            payNum.setText(CommonUtil.newBuilder("已參與  ").append(quantity).append("  人次").toString());
            bonusPrice.setText(String.valueOf(quantity) + "元");
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // payNum is bound after the watcher is attached; the watcher first fires from the setText at
    // the end of this method, when payNum is already set.
    payNum = rootView.findViewById(R.id.pay_num);

    bonusNumReduce.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // 1 is the floor, so pressing minus at 1 does nothing.
        if (quantity > 1) {
          quantity--;
          bonusNumTxt.setText(quantity.toString());
          payNum.setText(CommonUtil.newBuilder("已參與  ").append(quantity).append("  人次").toString());
          bonusPrice.setText(String.valueOf(quantity) + "元");
        }
      }
    });

    bonusNumAdd = rootView.findViewById(R.id.bonus_num_add);
    bonusNumAdd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Refreshes the remaining count before comparing, so plus stops at it: with 60 remaining,
        // quantity goes no higher than 60.
        if (goodsInfo != null) {
          remainCount = goodsInfo.getTotalNeedSell() - goodsInfo.getHaveSell();
        }
        if (quantity < remainCount) {
          quantity++;
          bonusNumTxt.setText(quantity.toString());
          payNum.setText(CommonUtil.newBuilder("已參與  ").append(quantity).append("  人次").toString());
          bonusPrice.setText(String.valueOf(quantity) + "元");
        }
      }
    });


    String goodsName = goodsInfo.getBonusGoodsName();
    Integer totalNeedSell = goodsInfo.getTotalNeedSell();
    Integer haveSell = goodsInfo.getHaveSell();
    // Only the first image is shown; get(0) requires the image list to hold at least one entry.
    ImgInfo imgInfo = goodsInfo.getImgInfo().get(0);
    String imgPath = imgInfo.getImgUrl();
    bonusGoodsId = goodsInfo.getBonusGoodsId().toString();
    String bonusNoStr = goodsInfo.getBonusGoodsNo().toString();

    // The image URL is the base load URL followed by the relative path; an error drawable and a
    // placeholder cover failed or pending loads.
    Glide.with(getActivity())
            .load(Uri.parse(Urls.baseLoad.getValue() + imgPath))
            .error(R.drawable.emptyimage_s)
            .placeholder(android.R.drawable.stat_notify_sync)
            .into(bonusImg);

    bonusName.setText(goodsName);
    bonusNeedSell.setText("總需：" + totalNeedSell + "人次");
    // The remaining count shown is the total needed minus the amount sold.
    bonusHaveSell.setText(CommonUtil.newBuilder("剩餘：")
            .append(totalNeedSell - haveSell)
            .append("人次 | ")
            .toString());
    CommonUtil.setPrefixedText("期號  ", bonusNoStr, bonusNo);
    payNum.setText(CommonUtil.newBuilder("已參與  ").append(quantity).append("  人次").toString());
    bonusPrice.setText(quantity + "元");
    // Setting the count last fires the watcher with "1", which computes remainCount before any
    // button is pressed.
    bonusNumTxt.setText(quantity.toString());

    return rootView;
  }

  /**
   * Fills orderInfo with the goods id and the current quantity. It converts the order to JSON text
   * with Gson using the given date pattern, re-parses that text with fastjson and nests it under
   * "bonusOrder". It then posts it with the user token. On success it opens the pay-success
   * activity with bonusGoodsId; otherwise it shows a failure dialog.
   */
  public void submitOrder() {
    RequestType type = RequestType.POST;
    String url = Urls.insertOrder.getValue();
    String token = CommonHttpUtil.getToken(getActivity());

    Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");

    // Without goodsInfo, the order is sent with whatever orderInfo already holds.
    if (goodsInfo != null) {
      orderInfo.setBonusGoodsId(goodsInfo.getBonusGoodsId());
      orderInfo.setQuantity(quantity);
    }
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("bonusOrder", JSON.parse(gson.toJsonTree(orderInfo).getAsJsonObject().toString()));


    HttpJsonAsyncOptions hjao = new HttpJsonAsyncOptions(false, null, true, type, url, null,
            jsonObject, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
      @Override
      public void callback(boolean success, String result, HttpJsonAsyncOptions hjao) {
        if (success) {
          Intent intent = new Intent(getActivity(), BonusPaySuccessActivity.class);
          intent.putExtra("BonusPaySuccessFragment.bonus_goods_id", bonusGoodsId);
          startActivity(intent);
        } else {
          new AlertDialog.Builder(getActivity()).setMessage("購買失敗！").setTitle("提示").create().show();
        }
      }
    });

    HttpJsonAsyncTask.launch(getActivity(), hjao);
  }
}
