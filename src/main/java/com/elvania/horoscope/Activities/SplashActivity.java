package com.elvania.horoscope.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elvania.horoscope.Utils.Constants;

/** The launcher: a stored user id goes to the main screen, none to sign-in. */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long userId = getSharedPreferences(Constants.USER_DETAIL, MODE_PRIVATE).getLong(Constants.USER_ID, -1);
        Class<?> next = userId == -1 ? LoginThroughPhoneNumberActivity.class : MainActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
