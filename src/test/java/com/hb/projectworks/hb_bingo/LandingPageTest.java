package com.hb.projectworks.hb_bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {

    @Before
    public void setUp() {
        LandingPage.mediaPlayer = null;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void startPlaysMusicAndOpensTheFourScreens() {
        LandingPage page = Robolectric.buildActivity(LandingPage.class).setup().get();
        assertTrue(LandingPage.mediaPlayer.isPlaying());
        assertTrue(LandingPage.mediaPlayer.isLooping());
        int[] buttons = {R.id.bPlay, R.id.bHelp, R.id.bScorecard, R.id.bInfo};
        Class<?>[] screens = {GameModes.class, HelpEntrance.class, Scorecard.class, Info.class};
        for (int i = 0; i < 4; i++) {
            page.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }
}
