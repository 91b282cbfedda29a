/*
 * Shows the consumption codes of one order. The order passed under "OrderInfoStr" supplies the id
 * of its first ware, and loadPaymentNos posts that id with the user's token to the payment-number
 * query. The reply's "paymentNos" array is parsed into PaymentNo objects and shown by
 * PaymentCodeAdapter. Each row shows the ware name, the code text and a used marker, and hands its
 * code to a Handler that draws a QR code into the row's image. Pull-to-refresh runs the same query
 * again.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.PaymentNo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CouponCodeFragment extends BaseToolbarFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onCreate. loadPaymentNos reads its first ware without a null check, so the arguments
     * must carry an order with at least one ware.
     */
    private OrderShopInfo orderShopInfo;
    private Unbinder unbinder;
    private ListView codeListView;

    @BindView(R.id.order_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Override
    protected void setupListeners() {
        // Binding happens here rather than in createView, so mRefreshLayout can be used only from
        // this line on. The first load starts right after.
        unbinder = ButterKnife.bind(this, getRootView());
        mRefreshLayout.setOnRefreshListener(this);
        loadPaymentNos();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_coupon_code, container, false);
        // Looked up by hand; only the refresh layout is bound through ButterKnife.
        codeListView = view.findViewById(R.id.code_listview);

        return view;
    }

    public void loadPaymentNos() {
        // The spinner stays on until the callback clears it, which happens on both success and
        // failure.
        mRefreshLayout.setRefreshing(true);
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.setUrl(Urls.queryPaymentNo.getValue());
        builder.post();
        builder.addParam("id", orderShopInfo.getWaresInfos().get(0).getOrderWaresInfoId());
        builder.showErrorAlert();
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.showMaskWithMessage("消费码查询中");
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean isOk, String value, HttpJsonAsyncOptions options) {
                        if (isOk) {
                            mRefreshLayout.setRefreshing(false);
                            JSONObject object = JSON.parseObject(value);
                            JSONArray array = object.getJSONArray("paymentNos");
                            // A missing "paymentNos" array leaves the current adapter and rows
                            // unchanged.
                            if (array != null) {
                                List<PaymentNo> payments = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(array.toJSONString(), new TypeToken<List<PaymentNo>>() {}.getType());
                                // Each load builds a new adapter instead of updating the old one.
                                PaymentCodeAdapter adapter = new PaymentCodeAdapter(payments);
                                codeListView.setAdapter(adapter);
                            }
                        } else {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
        // send comes last, once the URL, method, parameter, token, mask and callback are all set
        // on the builder.
        builder.send();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the arguments lack this Parcelable, orderShopInfo stays null.
        orderShopInfo = getArguments().getParcelable("OrderInfoStr");
        if (orderShopInfo != null) {
            orderShopInfo.getShopInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if setupListeners never ran.
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * Pairs an ImageView with the code to draw into it; it travels to the handler as a Message
     * payload.
     */
    private class CodeImageHolder {
        private ImageView imageView;
        private String code;

        CodeImageHolder(ImageView imageView, String code) {
            this.imageView = imageView;
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public ImageView getImageView() {
            return imageView;
        }
    }

    /**
     * Adapter over the PaymentNo list from one load; each item's id is its position.
     */
    public class PaymentCodeAdapter extends BaseAdapter {

        private List<PaymentNo> payments;

        PaymentCodeAdapter(List<PaymentNo> payments) {
            this.payments = payments;
        }

        @Override
        public int getCount() {
            return payments.size();
        }

        @Override
        public Object getItem(int i) {
            return payments.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused when one is given, but its child views are looked up again
            // on every call.
            if (view == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                view = inflater.inflate(R.layout.fragment_coupon_code_listitem, null, false);
            }

            TextView nameTextView = view.findViewById(R.id.code_name);
            TextView codeTextView = view.findViewById(R.id.code_no);
            ImageView codeImage = view.findViewById(R.id.order_payment_no);
            ImageView paymentUsedView = view.findViewById(R.id.barcode_used_img);

            nameTextView.setText(payments.get(position).getWaresName());
            codeTextView.setText(payments.get(position).getPaymentNo());

            // Sending the QR work through the handler lets getView return first; the bitmap is
            // drawn on a later pass of the message loop. Every getView call, including a rebind of
            // a recycled row, queues a new render.
            Message message = new Message();
            message.obj = new CodeImageHolder(codeImage, payments.get(position).getPaymentNo());
            handler.sendMessage(message);

            // State "1" shows the used marker; any other value, including null, hides it.
            if ("1".equals(payments.get(position).getState())) {
                paymentUsedView.setVisibility(View.VISIBLE);
            } else {
                paymentUsedView.setVisibility(View.GONE);
            }

            return view;
        }
    }

    // 为消费码生成图片并显示在对应的 ImageView 中
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler was built with no looper argument, so it runs on the looper of the
            // thread that constructed the fragment.
            CodeImageHolder imageHolder = (CodeImageHolder) msg.obj;
            // Appending "" turns a null code into the text "null", so only an empty code string
            // reaches the else branch.
            String content = imageHolder.getCode() + "";

            if (!content.equals("")) {
                try {
                    // The QR side is 600 dp converted to pixels, so memory use grows with screen
                    // density. Out-of-memory is caught on its own to show a specific message.
                    Bitmap bitmap = AppUtil.createQRCode(content, AppUtil.dp2Pix(getActivity(), 600.0f));
                    imageHolder.getImageView().setImageBitmap(bitmap);
                } catch (OutOfMemoryError e) {
                    // The toasts use MainActivity.instance as their context, not the fragment's
                    // activity.
                    Toast.makeText(MainActivity.instance,"可使用内存不足，请清理手机运行程序后再试！",Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(MainActivity.instance,"二维码生成失败，请重新打页面再试！",Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MainActivity.instance,"文本不能为空！",Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Pull-to-refresh reloads the whole list.
     */
    @Override
    public void onRefresh() {
        loadPaymentNos();
    }
}
