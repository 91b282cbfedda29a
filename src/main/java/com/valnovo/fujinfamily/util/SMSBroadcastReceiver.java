package com.valnovo.fujinfamily.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSBroadcastReceiver extends BroadcastReceiver {

    public interface CodeListener {
        void onCodeReceived(String message);
    }

    private static CodeListener listener;

    public void setListener(CodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            String smsSender = "";
            String smsBody = "";
            long dateTime = 0;
            for (Object messageBody : (Object[]) intent.getExtras().get("pdus")) {
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) messageBody);
                smsSender = sms.getDisplayOriginatingAddress();
                smsBody = sms.getDisplayMessageBody();
                dateTime = sms.getTimestampMillis();
                Date date = new Date(dateTime);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String receiveTime = simpleDateFormat.format(date);
                if ("9986626".equals(smsSender.subSequence(smsSender.length() > 7 ? smsSender.length() - 7 : 0, smsSender.length()))) {
                    Pattern p = Pattern.compile("驗證碼([0-9]{4})");
                    Matcher m = p.matcher(smsBody);
                    String code = null;
                    if (m.find()) {
                        code = m.group();
                    }
                    if (listener != null) {
                        listener.onCodeReceived(code);
                    }
                    abortBroadcast();
                }
            }
        }
    }
}
