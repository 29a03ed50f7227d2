/*
 * Tests the push and SMS handling. FCM messages built as intents run through FCMMessageHandler and
 * are checked by the notifications they post. A token refresh is checked in the preferences and on
 * the HoroscopeServer. A hand-built SMS broadcast is fed to SMSReceiver. Notification checks read
 * the shadow NotificationManager and follow each posted notification to the activity its content
 * intent would open.
 */
package com.elvania.horoscope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.elvania.horoscope.Activities.HoroscopeActivity;
import com.elvania.horoscope.Activities.MainActivity;
import com.elvania.horoscope.CustomViews.FCMMessageHandler;
import com.elvania.horoscope.CustomViews.MyFirebaseInstanceIDService;
import com.elvania.horoscope.CustomViews.SMSReceiver;
import com.elvania.horoscope.Utils.Constants;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class MessagingTest extends AppTest {
    private final ShadowNotificationManager notifications = shadowOf(
            RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));

    /**
     * Arguments are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
     * last key. Each message is delivered by building the service and calling startCommand with
     * it.
     */
    private void receive(String... data) {
        Intent message = new Intent();
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        Robolectric.buildService(FCMMessageHandler.class, message).create().startCommand(0, 1);
    }

    private Intent opens(Notification notification) {
        // getSavedIntent returns the intent inside the PendingIntent, which names the activity a
        // tap would open.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void generalMessageNotifiesOnlyAStoredUser() {
        // No USER_ID is stored yet, so a general message posts nothing.
        receive("type", "general", "title", "New post on the blog");
        assertEquals(0, notifications.size());
        prefs().edit().putLong(Constants.USER_ID, 4).commit();
        receive("type", "general", "title", "New post on the blog");
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("New post on the blog", shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(), opens(notification).getComponent().getClassName());
        // A message with no type posts nothing, so the count stays at the one notification from
        // before.
        receive("title", "A message without a type");
        assertEquals(1, notifications.size());
    }

    @Test
    public void horoscopeMessageNeedsTheFlagAndTheUsersId() {
        prefs().edit().putLong(Constants.USER_ID, 4).commit();
        // ON_OFF is not set yet, so even a horoscope message for the stored user posts nothing.
        receive("type", "horoscope", "user_id", "4", "sub_title", "Your day ahead");
        assertEquals(0, notifications.size());
        prefs().edit().putBoolean(Constants.ON_OFF, true).commit();
        // The flag is now on, but user_id 5 differs from the stored 4, so still nothing is posted.
        receive("type", "horoscope", "user_id", "5", "sub_title", "Your day ahead");
        assertEquals(0, notifications.size());
        receive("type", "horoscope", "user_id", "4", "sub_title", "Your day ahead");
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Your day ahead", shadowOf(notification).getContentText());
        assertEquals(HoroscopeActivity.class.getName(), opens(notification).getComponent().getClassName());
    }

    @Test
    public void refreshedTokenIsStoredAndSentForTheStoredUser() throws Exception {
        // Puts id 42 into the server's ids map under this email; the same id is stored as USER_ID
        // below.
        server.ids.put("token@example.com", 42L);
        prefs().edit().putLong(Constants.USER_ID, 42).commit();
        // The service runs once. The token it saves must equal the one FirebaseInstanceId reports.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, prefs().getString(Constants.GCM_ID, null));
        // The upload travels through Volley, so the test waits until the server has recorded that
        // token for id 42.
        waitFor(() -> token.equals(server.gcmIds.get(42L)));
    }

    @Test
    public void smsFromTheCodeSenderHandsOnItsDigits() {
        final List<String> codes = new java.util.ArrayList<>();
        // The subclass collects every code passed to onOtpAutoReceived instead of acting on it.
        SMSReceiver receiver = new SMSReceiver() {
            @Override
            protected void onOtpAutoReceived(String otp) {
                codes.add(otp);
            }
        };
        // Only the first sender is accepted, so just its digits, 4821, are passed on; the second
        // message adds nothing.
        receiver.onReceive(RuntimeEnvironment.getApplication(), sms("AD-CDYETI", "Your code is 4821"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), sms("AD-OTHERS", "Your code is 9999"));
        assertEquals(List.of("4821"), codes);
    }

    /** An SMS_RECEIVED broadcast holding one GSM SMS-DELIVER PDU from an alphanumeric sender. */
    private static Intent sms(String from, String body) {
        // Sender and body are both GSM 7-bit packed. The length written before the text counts
        // characters, not bytes, as 7-bit user data requires.
        byte[] sender = pack(from), text = pack(body);
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(0);                                  // no service centre address
        pdu.write(0x04);                               // SMS-DELIVER
        // Example: a 9-character sender is 63 bits, and (63 + 3) / 4 = 16 semi-octets, which is
        // the 8 bytes pack returns.
        pdu.write((from.length() * 7 + 3) / 4);        // sender length in semi-octets
        pdu.write(0xD0);                               // alphanumeric sender
        pdu.writeBytes(sender);
        pdu.write(0);                                  // protocol id
        pdu.write(0);                                  // GSM 7-bit text
        // The 7-byte timestamp must sit between the coding scheme and the text length.
        for (int stamp : new int[] {0x62, 0x21, 0x81, 0x41, 0x63, 0x00, 0x00}) {
            pdu.write(stamp);                          // 2026-12-18 14:36:00, semi-octets swapped
        }
        pdu.write(body.length());
        pdu.writeBytes(text);
        // The format extra of 3gpp makes the platform parse the bytes as a GSM PDU.
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp");
    }

    /** GSM 7-bit packing; letters, digits and spaces are the same as in ASCII. */
    private static byte[] pack(String s) {
        // Seven bits per character, rounded up to whole bytes. "Your code is 4821" has 17
        // characters, so 119 bits need (119 + 7) / 8 = 15 bytes.
        byte[] out = new byte[(s.length() * 7 + 7) / 8];
        for (int i = 0; i < s.length(); i++) {
            // The low bits of a character go into the byte holding its first bit, shifted by that
            // bit's offset. When the offset is above 1, the 7 bits run past bit 7 and the rest go
            // into the next byte. Example: character 3 starts at bit 21, offset 5, so its low 3
            // bits land in byte 2 and char >> 3 lands in byte 3.
            int bit = i * 7;
            out[bit / 8] |= (byte) (s.charAt(i) << (bit % 8));
            if (bit % 8 > 1) {
                out[bit / 8 + 1] |= (byte) (s.charAt(i) >> (8 - bit % 8));
            }
        }
        return out;
    }
}
