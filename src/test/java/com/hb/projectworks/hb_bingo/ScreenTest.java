package com.hb.projectworks.hb_bingo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game from its launcher, as Android would, and opens each screen that the one before
 * asked for.
 */
abstract class ScreenTest {

    LandingPage landing;

    @Before
    public void startGame() {
        LandingPage.mediaPlayer = null;
        // The host's part: the music is a ten-minute track to the shadow player, which loops a
        // short one without end when the tests let time pass.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        landing = Robolectric.buildActivity(LandingPage.class).setup().get();
    }

    /** The intent of the screen that the game asked to open last, or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen that the game asked for, resolving actions through the manifest. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
        assertNotNull("no screen was started", intent);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity for " + intent, info);
        Class<T> screen = (Class<T>) Class.forName(info.activityInfo.name);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Fills the grid 1..25 row by row through grid setup and presses Ready: the mode's game. */
    static <T extends Activity> ActivityController<T> ready(String playMode) throws Exception {
        start setup = (start) open(mode(start.class, playMode)).get();
        for (int n = 0; n < 25; n++)
            start.playButton[n / 5][n % 5].performClick();
        setup.findViewById(R.id.bReady).performClick();
        return open(started());
    }

    static Intent mode(Class<?> screen, String playMode) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("play_mode", playMode);
    }
}
