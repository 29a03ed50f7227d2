package com.elvania.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elvania.horoscope.Activities.InformationActivity;
import com.elvania.horoscope.Activities.LoginThroughPhoneNumberActivity;
import com.elvania.horoscope.Activities.MainActivity;
import com.elvania.horoscope.Activities.SplashActivity;
import com.elvania.horoscope.Utils.Constants;
import com.google.android.gms.auth.api.Auth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {
    @Test
    public void launcherOpensSignInWithoutAUserAndTheMainScreenWithOne() {
        assertTrue(start(SplashActivity.class).isFinishing());
        assertStarted(LoginThroughPhoneNumberActivity.class);
        prefs().edit().putLong(Constants.USER_ID, 7).commit();
        start(SplashActivity.class);
        assertStarted(MainActivity.class);
    }

    @Test
    public void signInNeedsTheTermsAndHandsTheAccountEmailOn() {
        LoginThroughPhoneNumberActivity login = start(LoginThroughPhoneNumberActivity.class);
        login.findViewById(R.id.parent).performClick();
        assertEquals("Please check Terms and Conditions", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        ((CheckBox) login.findViewById(R.id.save_password)).setChecked(true);
        login.findViewById(R.id.parent).performClick();
        Intent signIn = nextStarted();
        assertEquals(Auth.SignInApi.ACTION_SIGN_IN, signIn.getAction());
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals("Signed Out", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        login.findViewById(R.id.parent).performClick();
        shadowOf(login).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("email", "ann@example.com"));
        assertEquals("ann@example.com", assertStarted(InformationActivity.class).getStringExtra("email"));

        login.findViewById(R.id.term_condition).performClick();
        Intent terms = nextStarted();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertTrue(terms.getDataString().endsWith("/terms-and-conditions"));
    }

    @Test
    public void registrationKeepsTheServersIdAndOpensTheMainScreen() throws Exception {
        prefs().edit().putString(Constants.GCM_ID, "token-1").commit();
        InformationActivity info = start(InformationActivity.class, new Intent().putExtra("email", "bob@example.com"));
        ((EditText) info.findViewById(R.id.nameET)).setText("Bob");
        info.findViewById(R.id.submit).performClick();
        assertEquals("Please enter your name and date of birth", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertFalse(server.ids.containsKey("bob@example.com"));

        ((EditText) info.findViewById(R.id.dobET)).setText("05/02/1990");
        info.findViewById(R.id.submit).performClick();
        waitFor(info::isFinishing);
        long id = prefs().getLong(Constants.USER_ID, -1);
        assertEquals(server.ids.get("bob@example.com").longValue(), id);
        assertEquals("token-1", server.gcmIds.get(id));
        assertEquals("Bob", prefs().getString(Constants.USER_NAME, null));
        assertEquals("05/02/1990", prefs().getString(Constants.USER_DOB, null));
        assertEquals("bob@example.com", prefs().getString(Constants.USER_EMAIL, null));
        assertStarted(MainActivity.class);
    }
}
