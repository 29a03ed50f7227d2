/*
 * Fetches and shows the user's horoscope for four periods: daily, weekly, monthly and yearly.
 * onCreate reads the stored user id and date of birth from the "userdetail" preferences, loads an
 * ad, wires the views in initViews, then calls getHoroscope, which sends one GET request through
 * the application's shared Volley queue. The response listener stores the four description strings
 * in fields and shows the daily one. onClick later switches between those cached strings and the
 * tab highlight without another request, and also flips a boolean preference for the toggle
 * button.
 */
package com.elvania.horoscope.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elvania.horoscope.R;
import com.elvania.horoscope.Utils.Constants;
import com.elvania.horoscope.Utils.ShowDialog;
import com.elvania.horoscope.Utils.Utilities;
import com.elvania.horoscope.controller.AppController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HoroscopeActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView toolbarTV;
    SharedPreferences sharedPreferences;
    /**
     * These are the four tab containers. A tab counts as active when both its layout and its
     * matching label are in the selected state.
     */
    LinearLayout daily_layout,weekly_layout,monthly_layout,yearly_layout;
    TextView daily_txt,weekly_text,montly_text,yearly_text,signTV,signTV1;
    private ToggleButton onOff;
    private long userId;
    /**
     * The four period strings are filled only by a successful response in getHoroscope. Until then
     * they stay null, so a tab clicked earlier passes null to setText.
     */
    String dob,dailyHoroscope,weeklyHoroscope,monthlyHoroscope,yearlyHoroscope,yourSign;
    TextView headingTV,horoscopeTV;
    private Tracker mTracker;
    private NativeExpressAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_horoscope);
        AppController application = (AppController) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Action")
                .setAction("Share").build());
        sharedPreferences = getSharedPreferences("userdetail", MODE_PRIVATE);
        // If nothing is stored, userId is -1 and dob is the empty string. Both are still sent in
        // the request as they are.
        userId = sharedPreferences.getLong("id", -1);
        dob = sharedPreferences.getString("dob", "");
        adView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        initViews();
        getHoroscope();

    }
    private void initViews() {
        toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTV = (TextView) findViewById(R.id.toolbarTV);
        toolbarTV.setText("Horoscope");
        daily_layout= (LinearLayout) findViewById(R.id.daily_layout);
        weekly_layout= (LinearLayout) findViewById(R.id.weekly_layout);
        monthly_layout= (LinearLayout) findViewById(R.id.monthly_layout);
        yearly_layout= (LinearLayout) findViewById(R.id.yearly_layout);
        daily_layout.setOnClickListener(this);
        weekly_layout.setOnClickListener(this);
        monthly_layout.setOnClickListener(this);
        yearly_layout.setOnClickListener(this);
        daily_txt= (TextView) findViewById(R.id.daily_txt);
        weekly_text= (TextView) findViewById(R.id.weekly_text);
        montly_text= (TextView) findViewById(R.id.montly_text);
        yearly_text= (TextView) findViewById(R.id.yearly_text);
        signTV= (TextView) findViewById(R.id.signTV);
        signTV1= (TextView) findViewById(R.id.signTV1);
        headingTV= (TextView) findViewById(R.id.headingTV);
        horoscopeTV= (TextView) findViewById(R.id.horoscopeTV);
        // Only the daily tab starts selected, which matches the "Today's Horoscope" heading the
        // response listener sets.
        daily_txt.setSelected(true);
        daily_layout.setSelected(true);
        weekly_text.setSelected(false);
        montly_text.setSelected(false);
        yearly_text.setSelected(false);
        onOff = (ToggleButton) findViewById(R.id.onoff);
        onOff.setOnClickListener(this);
        // The toggle mirrors the stored ON_OFF flag, which reads as false when the key has never
        // been written.
        if (sharedPreferences.getBoolean(Constants.ON_OFF, false)) {
            onOff.setChecked(true);
        } else {
            onOff.setChecked(false);
        }

    }
    @Override
    public void onClick(View v) {
        // Each tab case marks exactly one of the four labels and one of the four layouts as
        // selected. It then shows the description cached for that period, so switching tabs never
        // touches the network.
        switch (v.getId()) {
            case R.id.onoff:
                // toggleAndSave only stages the new value on this editor. apply() writes it to the
                // preferences asynchronously.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                toggleAndSave(editor, Constants.ON_OFF);
                editor.apply();
                break;
            case R.id.daily_layout:
                daily_txt.setSelected(true);
                weekly_text.setSelected(false);
                montly_text.setSelected(false);
                yearly_text.setSelected(false);
                horoscopeTV.setText(dailyHoroscope);
                headingTV.setText("Today's Horoscope");
                daily_layout.setSelected(true);
                weekly_layout.setSelected(false);
                monthly_layout.setSelected(false);
                yearly_layout.setSelected(false);
                break;
            case R.id.weekly_layout:
                daily_txt.setSelected(false);
                weekly_text.setSelected(true);
                montly_text.setSelected(false);
                yearly_text.setSelected(false);
                horoscopeTV.setText(weeklyHoroscope);
                headingTV.setText("Weekly Horoscope");
                daily_layout.setSelected(false);
                weekly_layout.setSelected(true);
                monthly_layout.setSelected(false);
                yearly_layout.setSelected(false);
                break;
            case R.id.monthly_layout:
                daily_txt.setSelected(false);
                weekly_text.setSelected(false);
                montly_text.setSelected(true);
                yearly_text.setSelected(false);
                horoscopeTV.setText(monthlyHoroscope);
                headingTV.setText("Monthly Horoscope");
                daily_layout.setSelected(false);
                weekly_layout.setSelected(false);
                monthly_layout.setSelected(true);
                yearly_layout.setSelected(false);
                break;
            case R.id.yearly_layout:
                daily_txt.setSelected(false);
                weekly_text.setSelected(false);
                montly_text.setSelected(false);
                yearly_text.setSelected(true);
                horoscopeTV.setText(yearlyHoroscope);
                headingTV.setText("Yearly Horoscope");
                daily_layout.setSelected(false);
                weekly_layout.setSelected(false);
                monthly_layout.setSelected(false);
                yearly_layout.setSelected(true);
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initViews closes the screen. The item is still passed to the
        // superclass, and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    public void getHoroscope(){
        // The dialog is hidden in both listeners. On the success path it is hidden after the
        // try/catch, so it also closes after a JSONException.
        ShowDialog.showDialog(this, "Loading...");
        String url = null;
        try {
            // Both values are URL-encoded. For example, userId 42 and dob "01/02/1990" give
            // "?user_id=42&dob=01%2F02%2F1990".
            url = Constants.GET_HOROSCOPE+ "?user_id=" + URLEncoder.encode(""+userId, "UTF-8")
                    + "&dob=" + URLEncoder.encode(dob, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // The status is compared ignoring case, so "SUCCESS" is also accepted. Any
                    // other status only shows a toast.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        // Each level is read with getString and parsed again. This works whether
                        // the server nests real JSON objects or JSON text. A missing key throws
                        // JSONException, which leaves the fields assigned before it already set.
                        JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                        JSONObject horoscope = new JSONObject(dataObject.getString("horoscopes"));
                        JSONObject dailyHoroscopeOb=new JSONObject(horoscope.getString("dailyHoroscope"));
                        JSONObject weeklyHoroscopeObj=new JSONObject(horoscope.getString("weeklyHoroscope"));
                        JSONObject monthlyHoroscopeObj=new JSONObject(horoscope.getString("monthlyHoroscope"));
                        JSONObject yearlyHoroscopeObj=new JSONObject(horoscope.getString("yearlyHoroscope"));

                        dailyHoroscope=dailyHoroscopeOb.getString("description");
                        weeklyHoroscope=weeklyHoroscopeObj.getString("description");
                        monthlyHoroscope=monthlyHoroscopeObj.getString("description");
                        yearlyHoroscope=yearlyHoroscopeObj.getString("description");
                        // The sun sign is taken from the daily object only.
                        yourSign=dailyHoroscopeOb.getString("sign");
                        signTV.setText("Your Sun Sign is");
                        signTV1.setText(yourSign);
                        horoscopeTV.setText(dailyHoroscope);
                        headingTV.setText("Today's Horoscope");
                    } else {
                        Utilities.showToast(HoroscopeActivity.this,"some thing went wrong");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ShowDialog.hideDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or timeout error only closes the dialog. No message is shown, and the
                // horoscope fields stay null.
                ShowDialog.hideDialog();
            }
        });
        // The timeout is 60 s with 1 retry and a backoff multiplier of 1.0, so the retry waits
        // 120 s and the worst case is about 180 s before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, Constants.VOLLEY_RETRY, 1.0f));
        // The request runs on the shared queue, and Volley delivers both listeners on the main
        // thread, which is why they can update views directly.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    protected void onResume() {
        // A screen view is sent on every resume, so returning to this screen from another one
        // counts again.
        mTracker.setScreenName("Horoscope");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }

    /**
     * The method reads the committed value, not anything already staged on the editor, and stages
     * its opposite. For example, a stored false becomes a staged true. The caller must apply the
     * editor for the change to persist.
     */
    private void toggleAndSave(SharedPreferences.Editor editor, String status) {
        if (sharedPreferences.getBoolean(status, false)) {
            editor.putBoolean(status, false);
        } else {
            editor.putBoolean(status, true);
        }
    }
}
