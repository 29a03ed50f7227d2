/*
 * Shows the activity_support layout with the toolbar text set to Support; the screen has no other
 * behaviour.
 */
package com.elvania.horoscope.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.elvania.horoscope.R;

/** A plain support screen saying how to reach support. */
public class SuportActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        ((TextView) findViewById(R.id.toolbarTV)).setText("Support");
    }
}
