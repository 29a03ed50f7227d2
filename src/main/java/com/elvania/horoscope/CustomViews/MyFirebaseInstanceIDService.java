/*
 * When Firebase issues a new registration token, stores it in the user-detail preferences under
 * GCM_ID and posts it, with the stored user id, to the UPDATE_USER_GCM endpoint through the app's
 * shared Volley queue. The preferences field is set in onTokenRefresh before the request is built,
 * and getParams reads it later, when Volley sends the request.
 */
package com.elvania.horoscope.CustomViews;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.elvania.horoscope.Utils.Constants;
import com.elvania.horoscope.controller.AppController;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    SharedPreferences sharedPreferences;
    String refreshedToken;

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        sharedPreferences=getSharedPreferences(Constants.USER_DETAIL, MODE_PRIVATE);
         refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // apply() saves in the background, so the token stays stored locally even if the post
        // below fails.
        sharedPreferences.edit().putString(Constants.GCM_ID, refreshedToken).apply();
        Log.e(TAG, "Refreshed token received");
        //Calling method to send token to server
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(final String token) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.UPDATE_USER_GCM,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Token sent: " + response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Token not sent: " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", "" + sharedPreferences.getLong(Constants.USER_ID, -1));
                params.put("gcm_id", token);
                return params;
            }
        };
        // The outcome is only logged in the listeners above.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
