/*
 * Collects a name and a date of birth for the email passed in the intent. It posts them, with that
 * email and the stored gcm_id, to Constants.USER_REGISTER. On success it saves the returned id and
 * the three fields in the USER_DETAIL preferences and moves on to MainActivity. onCreate must run
 * first, because it loads the preferences and the email that both the request body and the success
 * callback read. The shared progress dialog covers the request and is hidden in both callbacks.
 */
package com.elvania.horoscope.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.elvania.horoscope.R;
import com.elvania.horoscope.Utils.Constants;
import com.elvania.horoscope.Utils.ShowDialog;
import com.elvania.horoscope.Utils.Utilities;
import com.elvania.horoscope.controller.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Registers the signed-in email with a name and date of birth, and keeps the id it is given. */
public class InformationActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText nameET, dobET;
    private String email;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        preferences = getSharedPreferences(Constants.USER_DETAIL, MODE_PRIVATE);
        email = getIntent().getStringExtra("email");
        ((TextView) findViewById(R.id.emailTV)).setText(email);
        nameET = (EditText) findViewById(R.id.nameET);
        dobET = (EditText) findViewById(R.id.dobET);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both inputs are trimmed, so a field holding only spaces counts as empty and no request
        // is sent. They are final because the callback and getParams read them later.
        final String name = nameET.getText().toString().trim();
        final String dob = dobET.getText().toString().trim();
        if (name.isEmpty() || dob.isEmpty()) {
            Utilities.showToast(this, "Please enter your name and date of birth");
            return;
        }
        ShowDialog.showDialog(this, "Loading...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.USER_REGISTER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ShowDialog.hideDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a case-insensitive status of success stores anything; any other
                            // status shows a toast. Malformed JSON or a missing data.id is only
                            // printed, and the screen stays as it is.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                long id = jsonObject.getJSONObject("data").getLong("id");
                                // apply writes in the background. SplashActivity later finds this
                                // id and opens MainActivity instead of sign-in.
                                preferences.edit().putLong(Constants.USER_ID, id)
                                        .putString(Constants.USER_NAME, name)
                                        .putString(Constants.USER_DOB, dob)
                                        .putString(Constants.USER_EMAIL, email).apply();
                                startActivity(new Intent(InformationActivity.this, MainActivity.class));
                                // finish takes the form off the back stack, so Back from
                                // MainActivity does not return to it.
                                finish();
                            } else {
                                Utilities.showToast(InformationActivity.this, "some thing went wrong");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the dialog; the typed name and date stay in place
                // for another try.
                ShowDialog.hideDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("email", email);
                params.put("dob", dob);
                params.put("gcm_id", preferences.getString(Constants.GCM_ID, ""));
                return params;
            }
        };
        // Same policy as the blog request: each retry doubles the timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, Constants.VOLLEY_RETRY, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
