/*
 * Shows a payment number as text and as a QR code. If the arguments carry a number, onCreateView
 * shows it at once; otherwise it posts the order id to the payment-number URL and hands this
 * fragment to PaymentNoCallback. showPaymentInfo and onCreateView both send the number through
 * qrHandler, which builds and sets the QR bitmap. showPaymentInfo shows whatever paymentNo holds
 * when it is called.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.google.zxing.WriterException;

public class ShopPaySuccessFragment extends BaseFragment {

    private LinearLayout successLayout;
    private TextView paymentNoText;
    private ImageView qrCodeImage;
    String paymentNo;
    private String orderId;

    private Handler qrHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Appending "" turns a null obj into the text "null", so only an empty string reaches
            // the toast branch.
            String content = msg.obj + "";
            if (!content.equals("")) {
                try {
                    // The QR side is 350 dp converted to pixels for the current display. On a
                    // WriterException the trace is printed and the image is left unchanged.
                    Bitmap qrCode = com.bumptech.glide.load.AppUtil.createQRCode(content,
                            com.bumptech.glide.load.AppUtil.dp2Pix(getActivity(), 350.0F));

                    qrCodeImage.setImageBitmap(qrCode);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "Text can not be empty",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    public void showPaymentInfo() {
        paymentNoText.setText(paymentNo);
        Message msg = new Message();
        msg.obj = paymentNo;
        qrHandler.sendMessage(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate. Both values may be null, and a null
        // paymentNo selects the network lookup in onCreateView.
        orderId = getArguments().getString("ShopPaySuccessFragment.order_id");
        paymentNo = getArguments().getString("ShopPaySuccessFragment.payment_no");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_shop_pay_success, container, false);
        paymentNoText = (TextView) fragmentView.findViewById(R.id.pay_no);
        qrCodeImage = (ImageView) fragmentView.findViewById(R.id.shop_pay_ment);
        successLayout = (LinearLayout) fragmentView.findViewById(R.id.shop_pay_success);
        if (paymentNo != null) {
            // When the number is already known, the success layout is hidden and the code is shown
            // straight away.
            successLayout.setVisibility(View.GONE);
            paymentNoText.setText(paymentNo);
            Message msg = new Message();
            msg.obj = paymentNo;
            qrHandler.sendMessage(msg);
        }
        else {
            HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
            builder.setUrl(Urls.getPaymentNo.getValue());
            // The order id is sent under the "keyword" parameter with the login token. post() and
            // showErrorAlert() configure the builder, and the callback must be set before send().
            builder.addParam("keyword", orderId);
            builder.addToken(CommonHttpUtil.getToken(getContext()));
            builder.showErrorAlert();
            builder.post();
            builder.setCallback(new PaymentNoCallback(this));
            builder.send();
        }
        return fragmentView;
    }
}
