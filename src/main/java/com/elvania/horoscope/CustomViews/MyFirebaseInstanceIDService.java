package com.elvania.horoscope.CustomViews;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.elvania.horoscope.Utils.Constants;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    SharedPreferences sharedPreferences;
    String refreshedToken;

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        sharedPreferences=getSharedPreferences(Constants.USER_DETAIL, MODE_PRIVATE);
         refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sharedPreferences.edit().putString(Constants.GCM_ID, refreshedToken).apply();
        Log.e(TAG, "Refreshed token received");
        //Calling method to send token to server
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
    }
}
