/*
 * Opens the Results screen with the intent a finished game sends, and checks the grids it shows,
 * how it counts the game in the MyPrefs store and where its buttons lead. The final grids come
 * from static arrays on PlayCpuSv, which the test fills before opening the screen. The outcome and
 * the line lists come from the intent extras. Each counter key combines mode, opponent and outcome
 * and is read back as a string.
 */
package com.hb.projectworks.hb_bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest extends ScreenTest {

    /** The intent a finished game sends. */
    private Intent results(String opponent, String gameMode, String outcome, Integer[] mine, Integer[] others) {
        // The action is resolved through the manifest by open(), so the test reaches Results the
        // same way the game does.
        return new Intent("android.intent.action.RESULTS").putExtra("SecondPlayer", opponent)
                .putExtra("GameMode", gameMode).putExtra("ResultTransferred", outcome)
                .putIntegerArrayListExtra("myArrayList", new ArrayList<Integer>(Arrays.asList(mine)))
                .putIntegerArrayListExtra("otherPlayerArrayList", new ArrayList<Integer>(Arrays.asList(others)));
    }

    private SharedPreferences prefs() {
        // The counters are kept as strings in "MyPrefs", and a missing key reads as the given
        // default.
        return landing.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void showsBothFinalGridsWithTheirLinesAndCountsTheGame() throws Exception {
        // Index 0 of each cell is its number and index 1 a flag. The player's first row and the
        // other grid's last cell are flagged, and flagged cells are expected to show disabled.
        for (int c = 0; c < 25; c++) {
            PlayCpuSv.num1[c / 5][c % 5][0] = c + 1;
            PlayCpuSv.num1[c / 5][c % 5][1] = c < 5 ? 1 : 0;
            PlayCpuSv.otherPlayerGridTransfered[c / 5][c % 5][0] = 25 - c;
            PlayCpuSv.otherPlayerGridTransfered[c / 5][c % 5][1] = c == 24 ? 1 : 0;
        }
        // Starting from 4 shows that the screen adds one to the stored count rather than writing
        // 1.
        prefs().edit().putString("b_sp_won", "4").commit();
        ActivityController<Results> controller = open(results("CPU", "DM", "You Won !!!",
                new Integer[]{0, 5, 11, 12, 9}, new Integer[]{2}));
        // Turning the phone recreates the screen; the game is counted once.
        Results screen = controller.recreate().get();

        assertEquals("5", prefs().getString("b_sp_won", null));
        assertEquals("You Won !!!", ((TextView) screen.findViewById(R.id.tvResultHeading)).getText().toString());
        assertEquals("CPU", ((TextView) screen.findViewById(R.id.tvResult2Grid)).getText().toString());
        // Cell (1,1) is c = 6, so it shows 7. The other grid's cell (4,4) is c = 24, so it shows
        // 25 - 24 = 1.
        assertEquals("7", screen.firstPlayerButton[1][1].getText().toString());
        assertFalse(screen.firstPlayerButton[0][4].isEnabled());
        assertTrue(screen.firstPlayerButton[1][0].isEnabled());
        assertEquals("1", screen.secondPlayerButton[4][4].getText().toString());
        assertFalse(screen.secondPlayerButton[4][4].isEnabled());

        boolean[] mineShown = {true, false, false, false, false, true, false, false, false, true, true, true};
        for (int i = 0; i < 12; i++) {
            assertEquals(mineShown[i] ? View.VISIBLE : View.GONE, screen.g1Lines[i].getVisibility());
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, screen.g2Lines[i].getVisibility());
        }
        assertEquals(Color.parseColor(screen.myColor), ((ColorDrawable) screen.g1Lines[11].getBackground()).getColor());
        assertEquals(Color.parseColor(screen.otherPlayerColor), ((ColorDrawable) screen.g2Lines[2].getBackground()).getColor());
    }

    @Test
    public void eachModeOpponentAndOutcomeIsCountedUnderItsOwnKey() throws Exception {
        // The loops run in the same order as keys: DM maps to the b_ keys and SV to c_, CPU to sp
        // and HUMAN to mp, with won, lost and draw innermost.
        String[] modes = {"DM", "SV"};
        String[] opponents = {"CPU", "HUMAN"};
        String[] outcomes = {"You Won !!!", "You Lost !!!", "Game Draw !!!"};
        String[] keys = {"b_sp_won", "b_sp_lost", "b_sp_draw", "b_mp_won", "b_mp_lost", "b_mp_draw",
                "c_sp_won", "c_sp_lost", "c_sp_draw", "c_mp_won", "c_mp_lost", "c_mp_draw"};
        int k = 0;
        for (String mode : modes)
            for (String opponent : opponents)
                for (String outcome : outcomes) {
                    // Each game opens a new screen but the store persists, so after game k the
                    // keys 0..k hold 1 and the rest are still unset.
                    open(results(opponent, mode, outcome, new Integer[0], new Integer[0]));
                    for (int j = 0; j < keys.length; j++)
                        assertEquals(keys[j], j <= k ? "1" : "0", prefs().getString(keys[j], "0"));
                    k++;
                }
    }

    @Test
    public void yesPlaysTheSameModeAgainNoOpensTheScorecardAndBackGoesToGameModes() throws Exception {
        String[][] cases = {{"CPU", "DM", "play_cpu_dm"}, {"CPU", "SV", "play_cpu_sv"},
                {"HUMAN", "DM", "play_mp_dm"}, {"HUMAN", "SV", "play_mp_sv"}};
        for (String[] c : cases) {
            ActivityController<Results> controller = open(results(c[0], c[1], "Game Draw !!!", new Integer[0], new Integer[0]));
            // Yes restarts grid setup, with the play_mode for the same mode and opponent.
            controller.get().findViewById(R.id.bYes).performClick();
            Intent again = started();
            assertEquals(start.class.getName(), again.getComponent().getClassName());
            assertEquals(c[2], again.getStringExtra("play_mode"));
            controller.pause();
            // Results finishes itself once it hands off, rather than staying open behind the new
            // screen.
            assertTrue(controller.get().isFinishing());
        }
        Results screen = (Results) open(results("HUMAN", "SV", "You Lost !!!", new Integer[0], new Integer[0])).get();
        // Against a human, the second grid is labelled Second_Player instead of CPU.
        assertEquals("Second_Player", ((TextView) screen.findViewById(R.id.tvResult2Grid)).getText().toString());
        screen.findViewById(R.id.bNo).performClick();
        assertEquals(Scorecard.class.getName(), started().getComponent().getClassName());
        screen.onBackPressed();
        assertEquals(GameModes.class.getName(), started().getComponent().getClassName());
    }
}
