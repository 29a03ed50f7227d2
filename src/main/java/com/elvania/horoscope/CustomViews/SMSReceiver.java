/*
 * Handles incoming SMS broadcasts. When the sender address contains a fixed tag, it strips the
 * message body down to its digits and hands them to the subclass through onOtpAutoReceived.
 */
package com.elvania.horoscope.CustomViews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

public abstract class SMSReceiver extends  BroadcastReceiver {
    private String msgBody,msg_from;
    private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    private SmsMessage[] msgs;
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context,"SMS received",Toast.LENGTH_SHORT).show();
        Bundle bundle = intent.getExtras();
        String format = bundle.getString("format");
        Log.e("format",format+" null");
        try {
            // Each PDU is decoded in turn, but only the last part's sender and body are kept, so
            // for a multipart message only the final part's text is checked.
            Object[] pdus = (Object[]) bundle.get("pdus");
            msgs = new SmsMessage[pdus.length];
            for (int i = 0; i < msgs.length; i++) {
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                msg_from = msgs[i].getOriginatingAddress();
                msgBody = msgs[i].getMessageBody();
                Log.e("msgs value = ",msgs[i]+"");
                Log.e("msg from = ", msg_from);

            }
            // The second test also matches senders whose tag is in lowercase.
            if (msg_from.contains("CDYETI")||msg_from.toUpperCase().contains("CDYETI")) {
                // the OTP is the digits of the message body
                String actual_otp = msgBody.replaceAll("\\D+","");
                onOtpAutoReceived(actual_otp);
            }
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }

    /**
     * Called from onReceive on the receiver's thread, only when the sender matches.
     */
    protected abstract void onOtpAutoReceived(String otp);
}
