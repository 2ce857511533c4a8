/*
 * How-to-play screen that shows pages in a ViewPager fed by a CustomSwipeAdapter and titles them
 * with a decorative font. It keeps the shared LandingPage.mediaPlayer playing and looping while
 * visible, and pauses it on pause and on back. The dots array is sized to the adapter's page
 * count, but its entries are not created here.
 */
package com.hb.projectworks.hb_bingo;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class Help extends Activity {
    TextView tv_how;
    Typeface samarkan;
    ViewPager viewPager;

    TextView[] dots;
    int dotsCount;
    CustomSwipeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This comes after super.onCreate but before setContentView, which is the point after
        // which window features can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(!LandingPage.mediaPlayer.isPlaying()) { // To ensure that the media player is playing
            LandingPage.mediaPlayer.setLooping(true);
            LandingPage.mediaPlayer.start();
        }
        setContentView(R.layout.activity_help);
        tv_how=(TextView)findViewById(R.id.tv_howToPlay);
        samarkan=Typeface.createFromAsset(getAssets(),"fonts/samarkan.ttf");
        tv_how.setTypeface(samarkan);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter receives this activity as its context and supplies the pages; the pager asks
        // it for them once the adapter is set.
        adapter = new CustomSwipeAdapter(this);
        viewPager.setAdapter(adapter);

        dotsCount = adapter.getCount(); // one dot per page of the adapter
        dots = new TextView[dotsCount];



    }

    /**
     * Pausing here lets the shared music stop when the app leaves the foreground; onResume starts
     * it again.
     */
    protected void onPause() {
        super.onPause();
        LandingPage.mediaPlayer.pause();
    }
    protected void onResume() {
        super.onResume();
        if (!LandingPage.mediaPlayer.isPlaying()) {
            // To ensure that the media player is playing
            LandingPage.mediaPlayer.setLooping(true);
            LandingPage.mediaPlayer.start();
        }
    }
    /**
     * The shared player is paused before finishing, so the previous screen's onResume is the one
     * that restarts it.
     */
    public void onBackPressed()
    {
        super.onBackPressed();
        LandingPage.mediaPlayer.pause();
        finish();
    }
}
