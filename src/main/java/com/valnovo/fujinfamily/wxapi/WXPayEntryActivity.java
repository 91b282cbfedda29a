/*
 * Receives WeChat SDK callbacks for requests sent to the app and for payment results, and sends
 * payment requests out. The static api is created on the first onCreate and is shared with
 * sendPayRequest. The static payCallback receives each payment outcome, and the activity closes
 * itself after handling a response.
 */
package com.valnovo.fujinfamily.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.valnovo.fujinfamily.util.CommonUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Set only in onCreate while still null, then reused by every later instance and by
	 * sendPayRequest, which needs it set first.
	 */
	public static IWXAPI api;
	public static CommonUtil.ResultCallback payCallback;
	
	public static void sendPayRequest(String prepayId, String nonceStr, String timeStamp, String sign){
		PayReq req = new PayReq();
		req.appId = "YOUR_WECHAT_APP_ID";
		req.partnerId = "YOUR_WECHAT_PARTNER_ID";
		req.prepayId = prepayId;
		// The package value is fixed for every request; the prepay id, nonce, timestamp and
		// signature are passed through from the caller unchanged.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;
		req.sign = sign;
		api.sendReq(req);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if(api == null){
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
        // Passes the launching intent to the SDK, which calls back onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() in step with the intent handed to api.handleIntent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}


    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
	    // The activity finishes only when req.getType() returns 4; any other value leaves it open.
	    if(req.getType() == 4){
            // The casts assume a type-4 request carries a ShowMessageFromWX.Req whose media object
            // is a WXAppExtendObject.
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req)req;
            WXMediaMessage msg = showReq.message;
            WXAppExtendObject appdata = (WXAppExtendObject)msg.mediaObject;
            StringBuilder msgBuilder = new StringBuilder();
            msgBuilder.append("description: ");
            msgBuilder.append(msg.description);
            msgBuilder.append("\n");
            msgBuilder.append("extInfo: ");
            msgBuilder.append(appdata.extInfo);
            msgBuilder.append("\n");
            msgBuilder.append("filePath: ");
            msgBuilder.append(appdata.filePath);
            finish();
        }
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
    	// payCallback gets payResp.prepayId for ERR_OK and null for ERR_USER_CANCEL and ERR_COMM. Other
    	// codes call nothing, but the activity always finishes.
    	switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// A successful response is cast to PayResp to read back its prepay id.
			PayResp payResp = (PayResp) resp;
			if(payCallback != null) payCallback.onResult(payResp.prepayId);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			// Cancel and communication errors show a short toast before reporting null.
			Toast.makeText(getApplicationContext(), "订单支付取消！", Toast.LENGTH_SHORT).show();
			if(payCallback != null) payCallback.onResult(null);
			break;
		case BaseResp.ErrCode.ERR_COMM:
			Toast.makeText(getApplicationContext(), "订单支付錯誤！", Toast.LENGTH_SHORT).show();
			if(payCallback != null) payCallback.onResult(null);
			break;
		default:
			break;
		}
    	finish();
	}
	
	
	
}
