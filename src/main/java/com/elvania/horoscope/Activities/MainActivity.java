/*
 * Sets up the toolbar and hands the drawer layout and toolbar to the FragmentNavigation fragment
 * placed in the layout. Its three entry tiles each start one reading screen. The toolbar's own
 * title is turned off, so only the toolbarTV text shows the app name.
 */
package com.elvania.horoscope.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.elvania.horoscope.R;

/** The main screen: the navigation drawer and the entries to the three readings. */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbarTV)).setText(R.string.app_name);
        // The fragment comes from the layout, so it exists once setContentView has run. setUp
        // needs both the DrawerLayout and the toolbar.
        FragmentNavigation navigation = (FragmentNavigation) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation_drawer);
        navigation.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        findViewById(R.id.horoscope).setOnClickListener(this);
        findViewById(R.id.chinese_astrology).setOnClickListener(this);
        findViewById(R.id.numerology).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three tiles register this listener, so no other id reaches the switch.
        switch (v.getId()) {
            case R.id.horoscope:
                startActivity(new Intent(this, HoroscopeActivity.class));
                break;
            case R.id.chinese_astrology:
                startActivity(new Intent(this, ChiniesAstrologyActivity.class));
                break;
            case R.id.numerology:
                startActivity(new Intent(this, CalCulationActivity.class));
                break;
        }
    }
}
