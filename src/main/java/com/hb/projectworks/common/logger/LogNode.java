package com.hb.projectworks.common.logger;

/**
 * Receives log messages; priority is an Android log level, and tr may be absent when no throwable
 * is supplied.
 */
public interface LogNode {

	/**
	 * Prints data about a log message
	 * 
	 * @param priority
	 *            - Android log level to print at
	 * @param tag
	 *            - The log tag
	 * @param msg
	 *            - The message to print
	 * @param tr
	 *            - A throwable message, if one is supplied
	 */
	public void println(int priority, String tag, String msg, Throwable tr);
}
