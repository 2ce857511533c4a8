package com.hb.projectworks.common.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.hb.projectworks.common.logger.Log;
import com.hb.projectworks.common.logger.LogNode;

/**
 * Base of the game board screen: a support FragmentActivity that sets up logging when it is
 * created.
 */
public class SampleActivityBase extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeLogging();
    }

    /**
     * Sends Log's messages to Android's log; a subclass may set up its own.
     */
    public void initializeLogging() {
        Log.setLogNode(new LogNode() {
            public void println(int priority, String tag, String msg, Throwable tr) {
                android.util.Log.println(priority, tag, msg);
            }
        });
    }
}
