/*
 * Reads the name, email and date of birth that InformationActivity stored in the USER_DETAIL
 * preferences and shows each in its own TextView. Any key not yet stored shows as an empty string.
 */
package com.elvania.horoscope.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.elvania.horoscope.R;
import com.elvania.horoscope.Utils.Constants;

/** Shows the name, email and date of birth stored at registration. */
public class ProfileActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ((TextView) findViewById(R.id.toolbarTV)).setText("Profile");
        // The values are read once in onCreate, so a change made while this screen is open shows
        // only after it is created again.
        SharedPreferences preferences = getSharedPreferences(Constants.USER_DETAIL, MODE_PRIVATE);
        ((TextView) findViewById(R.id.nameTV)).setText(preferences.getString(Constants.USER_NAME, ""));
        ((TextView) findViewById(R.id.emailTV)).setText(preferences.getString(Constants.USER_EMAIL, ""));
        ((TextView) findViewById(R.id.dobTV)).setText(preferences.getString(Constants.USER_DOB, ""));
    }
}
