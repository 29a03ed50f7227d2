/*
 * Base class for the Robolectric tests. Before each test it starts the HoroscopeServer on the port
 * of Constants.DOMAIN, unless an earlier test already has. Its helpers build activities through
 * their lifecycle, open the USER_DETAIL preferences, read TextViews, and check which activity was
 * started next. Volley delivers answers through the main looper, which Robolectric runs only when
 * told, so waitFor idles the looper in a loop.
 */
package com.elvania.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.elvania.horoscope.Utils.Constants;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.HoroscopeServer;

/** Runs the app under Robolectric against the stand-in server at the horoscope.domain setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server serves every test in the JVM; this class never stops it.
     */
    protected static HoroscopeServer server;

    @Before
    public void startServer() throws IOException {
        // Locking on the class keeps two tests from both seeing null and starting a second server
        // on the same port.
        synchronized (AppTest.class) {
            if (server == null) {
                server = HoroscopeServer.start(URI.create(Constants.DOMAIN).getPort());
            }
        }
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.USER_DETAIL, Context.MODE_PRIVATE);
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup runs create, start, postCreate, resume and visible. Views therefore exist and any
        // request made in onCreate is already queued.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static Intent nextStarted() {
        // Each call removes the intent it returns, so successive calls walk the started activities
        // in order; null means none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static Intent assertStarted(Class<?> activity) {
        Intent intent = nextStarted();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lets the main looper take the server's answers until the condition holds, for 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make the 10 s limit. The condition is checked before each sleep, so
        // one that already holds returns at once.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }
}
