/*
 * Shows the user's Chinese zodiac animal and seven reading sections fetched from a server.
 * onCreate logs an analytics event, opens the userdetail preferences, sets up the toolbar and ad,
 * then starts getChinese. The network callback of getChinese fills the shared text fields and
 * calls prepareListData to build the expandable list. The list view is looked up after the request
 * is queued, so the code relies on the response arriving once onCreate has returned. Only one
 * group stays expanded at a time.
 */
package com.elvania.horoscope.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elvania.horoscope.Adapters.ChiniesAstrologyAdapter;
import com.elvania.horoscope.R;
import com.elvania.horoscope.Utils.Constants;
import com.elvania.horoscope.Utils.ShowDialog;
import com.elvania.horoscope.controller.AppController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChiniesAstrologyActivity extends AppCompatActivity {
    ExpandableListView expListView;
    List<String> listDataHeader;
    List<String> listDataChild;
    ChiniesAstrologyAdapter listAdapter;
    TextView signTV,signTV1;
    private Toolbar  toolbar;
    private TextView toolbarTV;
    SharedPreferences sharedPreferences;
    /**
     * Raw section texts from the server response; prepareListData rewrites them in place before
     * putting them in the list.
     */
    String careers,personality,goodhealth,luckything,avoid,relationship,compatibility;
    private Tracker mTracker;
    private NativeExpressAdView adView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chinies_astrology_actvity);

        /** Google Analatical code**/
        AppController application = (AppController) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share")
                .build());/** End of Google Analatical code **/
        // The name and dob stored under these keys feed the request URL in getChinese, and missing
        // keys are sent as empty values.
        sharedPreferences=getSharedPreferences("userdetail",MODE_PRIVATE);
        initViews();
        getChinese();
        // get the listview
        expListView = (ExpandableListView) findViewById(R.id.lvExp);
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Tracks the last expanded group so the next expansion can collapse it. Example: with
            // group 0 open, expanding group 3 collapses 0 and stores 3, keeping one section open
            // at a time.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if(groupPosition != previousGroup)
                    expListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
    }

    private void initViews() {
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTV=(TextView)findViewById(R.id.toolbarTV);
        toolbarTV.setText("Chinese Astrology");
        signTV=(TextView) findViewById(R.id.signTV);
        signTV1=(TextView) findViewById(R.id.signTV1);

        adView = (NativeExpressAdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Headers and children are two parallel lists matched by index, so the child order below must
     * mirror the header order. Each call builds fresh lists and a new adapter.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new ArrayList<>();
        // Adding header data
        listDataHeader.add("Personality");
        listDataHeader.add("Good Health");
        listDataHeader.add("Best-Suited Careers");
        listDataHeader.add("How to Build Relationships with them");
        listDataHeader.add("The luckiest Things");
        listDataHeader.add("Things to Avoid");
        listDataHeader.add("Compatibility Check");

        // The pattern has no regex metacharacters, so each literal double slash becomes a line
        // break. For example, Loyal//Kind becomes Loyal, then Kind on a new line, and trim drops
        // surrounding whitespace.
        personality=personality.replaceAll("//","\n").trim();
        goodhealth=goodhealth.replaceAll("//","\n").trim();
        careers=careers.replaceAll("//","\n").trim();
        relationship=relationship.replaceAll("//","\n").trim();
        luckything=luckything.replaceAll("//","\n").trim();
        avoid=avoid.replaceAll("//","\n").trim();
        compatibility=compatibility.replaceAll("//","\n").trim();

        // Adding child data
        listDataChild.add(personality);
        listDataChild.add(goodhealth);
        listDataChild.add(careers);
        listDataChild.add(relationship);
        listDataChild.add(luckything);
        listDataChild.add(avoid);
        listDataChild.add(compatibility);
        listAdapter = new ChiniesAstrologyAdapter(ChiniesAstrologyActivity.this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void getChinese() {
        ShowDialog.showDialog(ChiniesAstrologyActivity.this, "Loading...");
        String url = null;
        try {
            // Both values are URL-encoded as UTF-8 so that spaces and slashes in a name or date
            // survive as query parameters.
            url = Constants.GET_CHINIES + "?dob="+ URLEncoder.encode(sharedPreferences.getString("dob",""),"UTF-8")+"&fullname="+URLEncoder.encode(sharedPreferences.getString("name",""),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        ShowDialog.hideDialog();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // The status check ignores case. Any other status skips everything
                            // below, so the sign texts and the list stay unset.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")){
                                // The data value is read as a string and parsed again, which
                                // accepts it either as a nested object or as an object encoded
                                // inside a string.
                                JSONObject dataobject=new JSONObject(jsonObject.getString("data"));
                                careers=dataobject.getString("careers");
                                personality=dataobject.getString("personality");
                                goodhealth=dataobject.getString("goodhealth");
                                luckything=dataobject.getString("luckything");
                                avoid=dataobject.getString("avoid");
                                relationship=dataobject.getString("relationship");
                                compatibility=dataobject.getString("compatibility");

                                signTV.setText("You were born in the year of");
                                signTV1.setText(dataobject.getString("animal"));

                                // Called only after all seven fields are set, because
                                // prepareListData dereferences each of them.
                                prepareListData();

                            }
                        } catch (JSONException e) {
                            // A missing key or a malformed body lands here. Fields assigned before
                            // the failing key keep their new values, but the list is not built.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure only closes the loading dialog opened at the start of getChinese; no
                // message is shown.
                ShowDialog.hideDialog();
            }
        });
        // Each attempt waits up to 60000 ms and one retry is allowed. The 1.0 multiplier grows the
        // timeout by its own size, so the retry waits up to 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                Constants.VOLLEY_TIME_OUT, Constants.VOLLEY_RETRY, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    protected void onResume() {
        // The screen name stays set on the tracker, so this hit and later ones from it are
        // attributed to Chinese Astrology.
        mTracker.setScreenName("Chinese Astrology");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }
}
