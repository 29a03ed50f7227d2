/*
 * Runs Google Sign-In once the user has accepted the terms, then passes the account email on to
 * InformationActivity. initViews builds a GoogleApiClient that is auto-managed by this activity.
 * Tapping the root layout with the checkbox ticked shows a progress dialog and launches the
 * sign-in intent. onActivityResult matches the request code and passes the result to
 * handleSignInResult, which closes the dialog and either opens the next screen or shows a toast.
 */
package com.elvania.horoscope.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.elvania.horoscope.R;
import com.elvania.horoscope.Utils.ShowDialog;
import com.elvania.horoscope.Utils.Utilities;
import com.elvania.horoscope.controller.AppController;

public class LoginThroughPhoneNumberActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * This is the request code that onActivityResult uses to recognise the sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleApiClient mGoogleApiClient;
    private GoogleSignInOptions gso;
    private CheckBox termAndConditionCheckBox;
    private SharedPreferences preferences;
    private TextView term_condition;
    private Tracker mTracker;
    RelativeLayout parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        AppController application = (AppController) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Action")
                .setAction("Share").build());
        preferences = getSharedPreferences("userdetail", MODE_PRIVATE);
        initViews();
    }

    private void initViews() {
        parent= (RelativeLayout) findViewById(R.id.parent);
        // The whole root layout acts as the sign-in trigger.
        parent.setOnClickListener(this);
        term_condition = (TextView) findViewById(R.id.term_condition);
        // The checkbox with id save_password is what gates sign-in as the terms acceptance.
        termAndConditionCheckBox = (CheckBox) findViewById(R.id.save_password);
        termAndConditionCheckBox.setButtonDrawable(R.drawable.checkbox_drawable);
        term_condition.setOnClickListener(this);
        /*sign up*/
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // With enableAutoManage, the client's connect and disconnect follow this activity's
        // lifecycle, and unresolved connection failures are reported to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent:
                // If the box is unticked, only a toast is shown, and no dialog is opened that
                // would later need closing.
                if (termAndConditionCheckBox.isChecked()) {
                    ShowDialog.showDialog(this,"please wait");
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                    startActivityForResult(signInIntent, RC_SIGN_IN);
                } else {
                    Utilities.showToast(this, "Please check Terms and Conditions");
                }
                break;
            case R.id.term_condition:
                // This hands the terms page to whatever app handles ACTION_VIEW. The checkbox
                // state is not changed.
                Intent termsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.horoscope-app.example/terms-and-conditions"));
                startActivity(termsIntent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mTracker.setScreenName("LoginScreen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code only close the dialog.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }else{
            ShowDialog.hideDialog();
        }

    }
    private void handleSignInResult(GoogleSignInResult result) {
        // This call closes the dialog opened for sign-in, and the one in the else branch repeats
        // that step.
        ShowDialog.hideDialog();
        Log.d("devuser", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            // The email comes from the account because the options requested it with requestEmail.
            // This screen is not finished, so back returns here.
            String personEmail = acct.getEmail();
            Intent intent=new Intent(this,InformationActivity.class);
            intent.putExtra("email",personEmail);
            startActivity(intent);
        } else {
            ShowDialog.hideDialog();
            // Any unsuccessful result, including the user cancelling the account picker, ends
            // here.
            Toast.makeText(this,"Signed Out",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A failed client connection closes a dialog that may still be open, so the screen does
        // not stay blocked.
        ShowDialog.hideDialog();
    }
}
