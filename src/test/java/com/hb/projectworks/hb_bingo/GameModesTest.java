/*
 * Checks that each of the eight clickable labels and images on the game-mode screen starts the
 * grid setup screen, start, with the play_mode extra for its mode, and that the mode screen is
 * finishing once paused. Each round starts again from the landing screen's Play button.
 */
package com.hb.projectworks.hb_bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameModesTest extends ScreenTest {

    @Test
    public void eachLabelAndImageOpensGridSetupWithItsModeAndTheScreenFinishes() throws Exception {
        // views and modes pair by index; a label and its image share a mode, so each mode string
        // appears twice.
        int[] views = {R.id.textView3, R.id.imageButton5, R.id.textView, R.id.imageButton7,
                R.id.textView2, R.id.imageButton6, R.id.textView4, R.id.imageButton8};
        String[] modes = {"play_cpu_sv", "play_cpu_sv", "play_cpu_dm", "play_cpu_dm",
                "play_mp_dm", "play_mp_dm", "play_mp_sv", "play_mp_sv"};
        for (int i = 0; i < views.length; i++) {
            landing.findViewById(R.id.bPlay).performClick();
            ActivityController<GameModes> modes_ = open(started());
            modes_.get().findViewById(views[i]).performClick();
            Intent next = started();
            assertEquals(start.class.getName(), next.getComponent().getClassName());
            assertEquals(modes[i], next.getStringExtra("play_mode"));
            modes_.pause();
            assertTrue(modes_.get().isFinishing());
        }
    }
}
