package com.hb.projectworks.common.logger;

/**
 * Hands log messages to the LogNode that the program has set; without one they are dropped.
 */
public class Log {

    private static LogNode mLogNode;

    public static void setLogNode(LogNode node) {
        mLogNode = node;
    }

    public static void d(String tag, String msg) {
        if (mLogNode != null)
            mLogNode.println(android.util.Log.DEBUG, tag, msg, null);
    }
}
