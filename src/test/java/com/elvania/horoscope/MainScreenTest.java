/*
 * Tests MainActivity's three reading entries, its drawer rows and the blog screens, running
 * against the HoroscopeServer. Each click is checked through the intent it starts, taken in order
 * from the shadow application. Where a started screen's content matters, that screen is built from
 * the same intent and its views are read.
 */
package com.elvania.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvania.horoscope.Activities.BlogActivity;
import com.elvania.horoscope.Activities.BlogWebViewActivity;
import com.elvania.horoscope.Activities.CalCulationActivity;
import com.elvania.horoscope.Activities.ChiniesAstrologyActivity;
import com.elvania.horoscope.Activities.HoroscopeActivity;
import com.elvania.horoscope.Activities.MainActivity;
import com.elvania.horoscope.Activities.ProfileActivity;
import com.elvania.horoscope.Activities.SuportActivity;
import com.elvania.horoscope.Utils.Constants;

import java.time.Duration;

import org.junit.Test;

public class MainScreenTest extends AppTest {
    @Test
    public void entriesOpenTheThreeReadings() {
        // start runs the full lifecycle, so the click listeners set in onCreate are in place.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.horoscope).performClick();
        // assertStarted consumes the intent it checks, so each click is checked before the next
        // one.
        assertStarted(HoroscopeActivity.class);
        main.findViewById(R.id.chinese_astrology).performClick();
        assertStarted(ChiniesAstrologyActivity.class);
        main.findViewById(R.id.numerology).performClick();
        assertStarted(CalCulationActivity.class);
    }

    @Test
    public void drawerRowsDoWhatTheyName() {
        // commit rather than apply, so the values are on disk before ProfileActivity reads them.
        prefs().edit().putString(Constants.USER_NAME, "Ann").putString(Constants.USER_EMAIL, "ann@example.com")
                .putString(Constants.USER_DOB, "05/02/1990").commit();
        MainActivity main = start(MainActivity.class);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        // The drawer reports open only once its slide finishes, which needs the frames settle
        // runs.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.findViewById(R.id.how_it_works_LL).performClick();
        settle(drawer);
        // The how-it-works row closes the drawer instead of starting a screen.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Neither the reviews row nor the profile row starts anything, so no intent is queued;
        // nextStarted returns null.
        main.findViewById(R.id.reviewa_LL).performClick();
        main.findViewById(R.id.profile_LL).performClick();
        assertNull(nextStarted());

        // The profile screen opens from the parent view. The intent it starts is used to build
        // ProfileActivity and compare the values stored above.
        main.findViewById(R.id.parent).performClick();
        ProfileActivity profile = start(ProfileActivity.class, assertStarted(ProfileActivity.class));
        assertEquals("Ann", text(profile, R.id.nameTV));
        assertEquals("ann@example.com", text(profile, R.id.emailTV));
        assertEquals("05/02/1990", text(profile, R.id.dobTV));

        main.findViewById(R.id.support_LL).performClick();
        assertEquals("Support", text(start(SuportActivity.class, assertStarted(SuportActivity.class)), R.id.toolbarTV));
        main.findViewById(R.id.blog_LL).performClick();
        assertStarted(BlogActivity.class);
        main.findViewById(R.id.about_LL).performClick();
        // The about and rate rows start intents whose data is a web address rather than an
        // activity of the app.
        assertEquals("http://www.horoscope.example/", nextStarted().getDataString());
        main.findViewById(R.id.rate_LL).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.elvania.horoscope&hl=en", nextStarted().getDataString());
        // Share uses ACTION_SEND and carries the app's store address as EXTRA_TEXT.
        main.findViewById(R.id.share_LL).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.elvania.horoscope", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void blogListsTheServersPostsAndOpensOneOnATap() throws Exception {
        BlogActivity blog = start(BlogActivity.class);
        RecyclerView list = (RecyclerView) blog.findViewById(R.id.blog_list);
        // The adapter is set only after the response is parsed, so its presence marks the server's
        // answer as handled.
        waitFor(() -> list.getAdapter() != null);
        // The server's blog data holds three posts.
        assertEquals(3, list.getAdapter().getItemCount());
        // RecyclerView creates child rows only after measure and layout. 480 by 2000 px gives room
        // for the second row, so getChildAt(1) exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View second = list.getChildAt(1);
        assertEquals("The twelve animals of the Chinese zodiac", ((TextView) second.findViewById(R.id.blog_text)).getText().toString());

        second.performClick();
        Intent page = assertStarted(BlogWebViewActivity.class);
        // The tapped post's blogurl reaches BlogWebViewActivity unchanged as the blog_url extra.
        assertEquals(Constants.DOMAIN + "blog/2", page.getStringExtra("blog_url"));
        // BlogWebViewActivity sets the WebView itself as content, so it is the first child of
        // android.R.id.content.
        ViewGroup content = (ViewGroup) start(BlogWebViewActivity.class, page).findViewById(android.R.id.content);
        assertEquals(Constants.DOMAIN + "blog/2", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    /** Robolectric draws no frames: run the drawer's slide as frames would. */
    static void settle(DrawerLayout drawer) {
        // 20 rounds of 50 ms move the clock on by 1 s. Each round is followed by computeScroll, as
        // a drawn frame would call it, so the drawer's slide advances to its end.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }
}
