/*
 * Walks from the landing screen to the help screens and the information screen. It checks the help
 * entrance text, the button that opens the paged help, the three pages with one dot each, and the
 * information text while the music keeps playing.
 */
package com.hb.projectworks.hb_bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest extends ScreenTest {

    @Test
    public void helpEntranceOpensTheSwipeableHelpPages() throws Exception {
        landing.findViewById(R.id.bHelp).performClick();
        HelpEntrance entrance = (HelpEntrance) open(started()).get();
        assertTrue(((TextView) entrance.findViewById(R.id.et_help)).getText().toString().contains("5 cuts"));
        entrance.findViewById(R.id.bHelpMain).performClick();
        Help help = (Help) open(started()).get();

        ViewPager pager = help.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, help.dots.length);
        // Measuring and laying out the pager lets it build its pages, so getChildAt(0) has a view
        // to check.
        pager.measure(480, 480);
        pager.layout(0, 0, 480, 480);
        assertTrue(pager.getChildAt(0) instanceof ImageView);
        // Moving to index 2 reaches the last of the three pages.
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void infoScreenShowsTheGameInformation() throws Exception {
        landing.findViewById(R.id.bInfo).performClick();
        Info info = (Info) open(started()).get();
        // The content frame's first child is the layout root, and its second child is read as the
        // information text.
        ViewGroup page = (ViewGroup) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(info.getString(R.string.info_text), ((TextView) page.getChildAt(1)).getText().toString());
        assertTrue(LandingPage.mediaPlayer.isPlaying());
    }
}
