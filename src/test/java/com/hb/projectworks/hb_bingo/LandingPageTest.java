/*
 * Checks the landing screen's music and its four buttons, then checks that each screen in the game
 * pauses the music when paused and restarts it when resumed. Every check reads
 * LandingPage.mediaPlayer, the one static player that the landing screen creates.
 */
package com.hb.projectworks.hb_bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LandingPageTest extends ScreenTest {

    @Test
    public void startPlaysMusicAndOpensTheFourScreens() {
        assertTrue(LandingPage.mediaPlayer.isPlaying());
        assertTrue(LandingPage.mediaPlayer.isLooping());
        int[] buttons = {R.id.bPlay, R.id.bHelp, R.id.bScorecard, R.id.bInfo};
        Class<?>[] screens = {GameModes.class, HelpEntrance.class, Scorecard.class, Info.class};
        // buttons and screens pair by index, so the i-th button must open the i-th class.
        for (int i = 0; i < 4; i++) {
            landing.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void everyScreenPausesTheMusicWhenLeftAndRestartsItOnReturn() throws Exception {
        // Each intent carries the extras its screen is opened with in play, including a play mode
        // for the two game screens and the result, mode, opponent and two empty number lists for
        // Results, so that one loop can open every screen in turn.
        Intent[] screens = {
                new Intent(landing, LandingPage.class), new Intent(landing, GameModes.class),
                mode(start.class, "play_cpu_sv"), mode(PlayCpuSv.class, "play_cpu_dm"),
                new Intent(landing, Scorecard.class), new Intent(landing, HelpEntrance.class),
                new Intent(landing, Help.class), new Intent(landing, Info.class),
                new Intent(landing, Results.class).putExtra("ResultTransferred", "You Won !!!")
                        .putExtra("GameMode", "SV").putExtra("SecondPlayer", "CPU")
                        .putIntegerArrayListExtra("myArrayList", new java.util.ArrayList<Integer>())
                        .putIntegerArrayListExtra("otherPlayerArrayList", new java.util.ArrayList<Integer>())};
        for (Intent screen : screens) {
            ActivityController<?> controller = open(screen);
            // The intent's text is the assertion message, so a failure names the screen that
            // broke.
            assertTrue(screen.toString(), LandingPage.mediaPlayer.isPlaying());
            controller.pause();
            assertFalse(screen.toString(), LandingPage.mediaPlayer.isPlaying());
            controller.resume();
            assertTrue(screen.toString(), LandingPage.mediaPlayer.isPlaying());
        }
    }
}
