/*
 * Checks grid setup: reaching it through GameModes, numbering cells by tapping, Randomize and
 * Clear, and Ready handing the grid to the game for the chosen mode. The grid buttons are read
 * from the static start.playButton. The handed-over grid is read from the static num1 of PlayCpuSv
 * for CPU modes, or of BluetoothChatFragment for two-player modes. Each test starts from the
 * landing page, as ScreenTest sets it up.
 */
package com.hb.projectworks.hb_bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ScreenTest {

    /** Opens grid setup for a mode the way GameModes does. */
    private ActivityController<start> setup(String playMode) throws Exception {
        landing.findViewById(R.id.bPlay).performClick();
        GameModes modes = (GameModes) open(started()).get();
        // Each mode has its own view on GameModes: textView3 for play_cpu_sv, textView for
        // play_cpu_dm, textView2 for play_mp_dm and textView4 for play_mp_sv.
        modes.findViewById(playMode.equals("play_cpu_sv") ? R.id.textView3
                : playMode.equals("play_cpu_dm") ? R.id.textView
                : playMode.equals("play_mp_dm") ? R.id.textView2 : R.id.textView4).performClick();
        return open(started());
    }

    @Test
    public void tapsNumberTheCellsInOrderAndReadyWaitsForAFullGrid() throws Exception {
        start screen = setup("play_cpu_sv").get();
        // In the CPU mode, setup opens with a dialog whose message mentions the CPU Grid.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("CPU Grid"));
        Button ready = screen.findViewById(R.id.bReady);
        for (int n = 1; n <= 25; n++) {
            assertFalse(ready.isEnabled());
            // The cells are tapped down each column first, so n = 6 lands on [0][1]. Each cell
            // takes the next number in tap order, wherever it sits.
            Button cell = start.playButton[(n - 1) % 5][(n - 1) / 5];
            cell.performClick();
            cell.performClick(); // a numbered cell keeps its number
            assertEquals("" + n, cell.getText().toString());
        }
        assertTrue(ready.isEnabled());

        ready.performClick();
        Intent game = started();
        assertEquals(PlayCpuSv.class.getName(), game.getComponent().getClassName());
        assertEquals("play_cpu_sv", game.getStringExtra("play_mode"));
        for (int n = 1; n <= 25; n++)
            assertEquals(n, PlayCpuSv.num1[(n - 1) % 5][(n - 1) / 5][0]);
    }

    @Test
    public void randomizeFillsOneToTwentyFiveAndClearEmptiesTheGrid() throws Exception {
        start screen = setup("play_mp_dm").get();
        Button ready = screen.findViewById(R.id.bReady);
        screen.findViewById(R.id.bRandomize).performClick();
        Set<String> numbers = new HashSet<String>();
        for (Button[] row : start.playButton)
            for (Button cell : row)
                numbers.add(cell.getText().toString());
        // Twenty-five distinct texts show that Randomize uses each number once.
        assertEquals(25, numbers.size());
        for (int n = 1; n <= 25; n++)
            assertTrue(numbers.contains("" + n));
        assertTrue(ready.isEnabled());

        screen.findViewById(R.id.bClear).performClick();
        for (Button[] row : start.playButton)
            for (Button cell : row)
                assertEquals("", cell.getText().toString());
        assertFalse(ready.isEnabled());
        // After Clear the count starts again, so the first tap gives 1 even on the last cell.
        start.playButton[4][4].performClick();
        assertEquals("1", start.playButton[4][4].getText().toString());
    }

    @Test
    public void readyHandsTheGridToTheModesGameAndBackGoesToGameModes() throws Exception {
        String[] modes = {"play_cpu_dm", "play_mp_sv", "play_mp_dm"};
        String[] games = {PlayCpuSv.class.getName(), MainActivity.class.getName(), MainActivity.class.getName()};
        for (int m = 0; m < modes.length; m++) {
            ActivityController<start> controller = setup(modes[m]);
            start screen = controller.get();
            screen.findViewById(R.id.bRandomize).performClick();
            screen.findViewById(R.id.bReady).performClick();
            Intent game = started();
            assertEquals(games[m], game.getComponent().getClassName());
            assertEquals(modes[m], game.getStringExtra("play_mode"));
            // CPU modes hand the grid to PlayCpuSv.num1 and two-player modes to
            // BluetoothChatFragment.num1. One cell is compared as a sample.
            int[][][] grid = modes[m].startsWith("play_cpu") ? PlayCpuSv.num1 : BluetoothChatFragment.num1;
            assertEquals(start.playButton[2][3].getText().toString(), "" + grid[2][3][0]);
            controller.pause();
            // Setup finishes itself once Ready has handed over the grid.
            assertTrue(screen.isFinishing());
        }
        start screen = setup("play_mp_sv").get();
        // Back from setup opens GameModes and closes setup.
        screen.onBackPressed();
        assertEquals(GameModes.class.getName(), started().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
