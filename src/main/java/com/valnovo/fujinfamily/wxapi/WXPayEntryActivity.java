package com.valnovo.fujinfamily.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import b.d.a.a.d.g;
import b.d.a.a.d.h;
import b.d.a.a.f.a;
import b.d.a.a.f.b_2;
import b.d.a.a.f.d_2;

import com.valnovo.fujinfamily.util.CommonUtil;

public class WXPayEntryActivity extends Activity implements b_2 {

	public static a api;
	public static CommonUtil.ResultCallback payCallback;
	
	/**
	 * Needs api set by an earlier onCreate of this activity; while api is null this throws
	 * NullPointerException.
	 */
	public static void sendPayRequest(String prepayId, String nonceStr, String timeStamp, String sign){
		b.d.a.a.e.a req = new b.d.a.a.e.a();
		req.c = "YOUR_WECHAT_APP_ID";
		req.d = "YOUR_WECHAT_PARTNER_ID";
		req.e = prepayId;
		req.h = "Sign=WXPay";
		req.f = nonceStr;
		req.g = timeStamp;
		req.i = sign;
		api.a(req);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // api is static, so it is built once and reused by later instances and by sendPayRequest.
        if(api == null){
            api = d_2.a(this, "YOUR_WECHAT_APP_ID", false);
            api.c("YOUR_WECHAT_APP_ID");
        }
        api.b(getIntent(), this);
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() in step with the intent handed to api.b.
		setIntent(intent);
        api.b(intent, this);
	}


    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void a(b.d.a.a.b.a req) {
	    // The activity finishes only when req.c() returns 4; any other value leaves it open.
	    if(req.c() == 4){
            g showReq = (g)req;
            b.d.a.a.d.i msg = showReq.c;
            h appdata = (h)msg.e;
            StringBuilder msgBuilder = new StringBuilder();
            msgBuilder.append("description: ");
            msgBuilder.append(msg.c);
            msgBuilder.append("\n");
            msgBuilder.append("extInfo: ");
            msgBuilder.append(appdata.a);
            msgBuilder.append("\n");
            msgBuilder.append("filePath: ");
            msgBuilder.append(appdata.b);
            finish();
        }
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void b(b.d.a.a.b.b_2 resp) {
    	// payCallback gets payResp.b for 0 and null for -2 and -1. Other codes call nothing, but
    	// the activity always finishes.
    	switch (resp.a) {
		case 0:
			b.d.a.a.e.b_2 payResp = (b.d.a.a.e.b_2) resp;
			if(payCallback != null) payCallback.onResult(payResp.b);
			break;
		case -2:
			Toast.makeText(getApplicationContext(), "订单支付取消！", Toast.LENGTH_SHORT).show();
			if(payCallback != null) payCallback.onResult(null);
			break;
		case -1:
			Toast.makeText(getApplicationContext(), "订单支付錯誤！", Toast.LENGTH_SHORT).show();
			if(payCallback != null) payCallback.onResult(null);
			break;
		default:
			break;
		}
    	finish();
	}
	
	
	
}
