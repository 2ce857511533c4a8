/*
 * Seeds the twelve counters with 1..12 and opens the Scorecard from the landing page's button. It
 * then checks that each counter appears in its own view, and that Clear Stats sets every view and
 * every stored key to 0 while the screen stays open.
 */
package com.hb.projectworks.hb_bingo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScorecardTest extends ScreenTest {

    @Test
    public void showsTheTwelveCountsAndClearStatsZeroesThemAtOnce() throws Exception {
        String[] keys = {"b_sp_won", "b_sp_lost", "b_sp_draw", "b_mp_won", "b_mp_lost", "b_mp_draw",
                "c_sp_won", "c_sp_lost", "c_sp_draw", "c_mp_won", "c_mp_lost", "c_mp_draw"};
        int[] views = {R.id.b_sp_won, R.id.b_sp_lost, R.id.b_sp_draw, R.id.b_mp_won, R.id.b_mp_lost, R.id.b_mp_draw,
                R.id.c_sp_won, R.id.c_sp_lost, R.id.c_sp_draw, R.id.c_mp_won, R.id.c_mp_lost, R.id.c_mp_draw};
        SharedPreferences prefs = landing.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // Distinct values 1..12 show that each view reads its own key and not a neighbour's.
        for (int i = 0; i < keys.length; i++)
            edit.putString(keys[i], "" + (i + 1));
        edit.commit();

        landing.findViewById(R.id.bScorecard).performClick();
        Scorecard screen = (Scorecard) open(started()).get();
        for (int i = 0; i < views.length; i++)
            assertEquals(keys[i], "" + (i + 1), ((TextView) screen.findViewById(views[i])).getText().toString());

        // The views and the store are both checked right after the tap, without reopening the
        // screen.
        screen.findViewById(R.id.clearStatsButton).performClick();
        for (int i = 0; i < views.length; i++) {
            assertEquals(keys[i], "0", ((TextView) screen.findViewById(views[i])).getText().toString());
            assertEquals(keys[i], "0", prefs.getString(keys[i], null));
        }
    }
}
