/*
 * Draws a payment number taken from the fragment arguments as a QR code, and overlays a second
 * image when the "isUsed" argument is "1". initData reads both arguments. setupListeners binds the
 * views, sizes the code image and shows or hides the overlay. initViews hands the number to a
 * Handler whose handleMessage draws the code into orderPaymentNo, so the views must be bound by
 * then.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.google.zxing.WriterException;

public class PaymentNoFragment extends BaseToolbarFragment {

    @BindView(R.id.order_payment_no)
    ImageView orderPaymentNo;
    @BindView(R.id.barcode_used_img)
    ImageView usedImg;
    private Unbinder unbinder;
    private String paymentNo;
    private String isUsed;
    /**
     * Index into the array returned by AppUtil.getScreenSize.
     */
    public final static int ZERO_VALUE = 0;


    @Override
    protected void initData() {
        // Needs non-null arguments; a missing key gives null.
        paymentNo = getArguments().getString("paymentNo");
        isUsed = getArguments().getString("isUsed");
    }

    @Override
    protected void initViews() {
        // The message reaches handleMessage later, on the handler's looper, not inside this call.
        Message msg = new Message();
        msg.obj = paymentNo;
        handler.sendMessage(msg);
    }

    @Override
    protected void setupListeners() {
        unbinder = ButterKnife.bind(this, getRootView());
        // Width fills the parent; height is three quarters of the first screen-size value in
        // integer math, for example 1080 * 3 / 4 = 810.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtil.getScreenSize(getActivity())[ZERO_VALUE] * 3 / 4);
        orderPaymentNo.setLayoutParams(params);
        // Only the exact string "1" shows the overlay; null or any other value hides it with GONE,
        // so it takes no space.
        if ("1".equals(isUsed)) {
            usedImg.setVisibility(View.VISIBLE);
        } else {
            usedImg.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_payment_no, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    // Renders the payment number passed in the message as a code image
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // String concatenation turns a null obj into the text "null", which is not empty, so
            // only an empty payment number reaches the toast.
            String text = "" + msg.obj;
            if (!text.equals("")) {
                try {
                    // The code is sized at 800 dp converted to pixels; if encoding throws, the
                    // trace is printed and the image is left unchanged.
                    Bitmap bitmap = AppUtil.createQRCode(text, AppUtil.dp2Pix(getActivity(), 800.0F));
                    orderPaymentNo.setImageBitmap(bitmap);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "Text can not be empty",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };
}
