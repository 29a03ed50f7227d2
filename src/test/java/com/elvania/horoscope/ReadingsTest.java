/*
 * Tests the three reading screens. For the horoscope screen it checks the sign, the period switch,
 * the notification flag and the error toast; it also checks the Chinese astrology sections and the
 * numerology explanations. Tests that need user details store them in the preferences with commit
 * before starting the screen. Where the screen waits on the server, the test waits on the main
 * looper until a view shows the answer.
 */
package com.elvania.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.elvania.horoscope.Activities.CalCulationActivity;
import com.elvania.horoscope.Activities.ChiniesAstrologyActivity;
import com.elvania.horoscope.Activities.HoroscopeActivity;
import com.elvania.horoscope.Utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReadingsTest extends AppTest {
    @Test
    public void horoscopeShowsTheSunSignAndSwitchesPeriods() throws Exception {
        prefs().edit().putLong(Constants.USER_ID, 3).putString(Constants.USER_DOB, "19/02/1990").commit();
        HoroscopeActivity horoscope = start(HoroscopeActivity.class);
        // The sign text stays empty until the server's answer is shown, so a non-empty text marks
        // its arrival.
        waitFor(() -> text(horoscope, R.id.signTV1).length() > 0);
        // 19 February is the first day of Pisces.
        assertEquals("Pisces", text(horoscope, R.id.signTV1));
        assertEquals("Today's Horoscope", text(horoscope, R.id.headingTV));
        assertTrue(text(horoscope, R.id.horoscopeTV).startsWith("Pisces, today"));

        // The monthly period is asserted at once, with no wait. It changes heading and text and
        // marks only its own tab as selected.
        horoscope.findViewById(R.id.monthly_layout).performClick();
        assertEquals("Monthly Horoscope", text(horoscope, R.id.headingTV));
        assertFalse(text(horoscope, R.id.horoscopeTV).startsWith("Pisces, today"));
        assertTrue(horoscope.findViewById(R.id.monthly_layout).isSelected());
        assertFalse(horoscope.findViewById(R.id.daily_layout).isSelected());

        // Each click of onoff flips the stored ON_OFF flag, the one horoscope notifications in
        // MessagingTest depend on.
        horoscope.findViewById(R.id.onoff).performClick();
        assertTrue(prefs().getBoolean(Constants.ON_OFF, false));
        horoscope.findViewById(R.id.onoff).performClick();
        // The default is true here, so the assertion passes only if false was actually written.
        assertFalse(prefs().getBoolean(Constants.ON_OFF, true));
    }

    @Test
    public void horoscopeToastsWhenTheServerFails() throws Exception {
        // 31 February is not a real date; the test expects it to end in the error toast.
        prefs().edit().putString(Constants.USER_DOB, "31/02/1990").commit();
        start(HoroscopeActivity.class);
        waitFor(() -> "some thing went wrong".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chineseAstrologyShowsTheAnimalAndOneSectionAtATime() throws Exception {
        // The test expects this birth date to give the Horse.
        prefs().edit().putString(Constants.USER_DOB, "05/02/1990").putString(Constants.USER_NAME, "Ann").commit();
        ChiniesAstrologyActivity chinese = start(ChiniesAstrologyActivity.class);
        ExpandableListView list = (ExpandableListView) chinese.findViewById(R.id.lvExp);
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals("Horse", text(chinese, R.id.signTV1));
        ExpandableListAdapter sections = list.getExpandableListAdapter();
        // Seven sections, the last at index 6 being the compatibility check, whose single child is
        // its text.
        assertEquals(7, sections.getGroupCount());
        assertEquals("Compatibility Check", sections.getGroup(6));
        String compatibility = (String) sections.getChild(6, 0);
        assertEquals("Best with: Dog, Tiger\nHardest with: Rat", compatibility);

        // Expanding group 6 must collapse group 0, so only one section is open at a time.
        list.expandGroup(0);
        list.expandGroup(6);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(6));
    }

    @Test
    public void numerologyExplainsTheSixNumbers() {
        // No stored user or server answer is needed; the texts are checked right after start.
        CalCulationActivity numerology = start(CalCulationActivity.class);
        int[] texts = {R.id.life_path_sub1, R.id.gift_sub1, R.id.achiv_sub1, R.id.exp_sub1, R.id.soul_sub1, R.id.per_sub1};
        for (int id : texts) {
            // Each of the six explanations carries a worked example based on either a birth date
            // or a full name.
            assertTrue(text(numerology, id).contains("Example:\nDate of birth is") || text(numerology, id).contains("Example:\nFull Name is"));
        }
        // The life path example must end on its result, 8.
        assertTrue(text(numerology, R.id.life_path_sub1).endsWith("Thus, 8 is the life path number."));
    }
}
