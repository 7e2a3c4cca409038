/*
 * Static logging front end over android.util.Log in which each level has its own flag. The String
 * overloads drop the call when tag or value is null, and they prefix every tag with the calling
 * thread's name and a space, so tag "X" on the main thread is logged as "main X". The Exception
 * overloads log an empty message at their level and then print the stack trace to standard error.
 * verbose, d and e forward to debug or error.
 */
package com.brarelix.android.ads;

import android.util.Log;

public final class AdLog {
	/**
	 * Level switches start true, and no code in this class assigns them again.
	 */
	private static boolean errorEnabled = true; // error log
	private static boolean warnEnabled = true; // warning log
	private static boolean debugEnabled = true; // debug log
	private static boolean noticeEnabled = true; // notice log
	private static boolean infoEnabled = true; // info log

	/**
	 * A null tag suppresses only the empty warning line, because only the String overload checks
	 * the tag, so the stack trace is still printed.
	 */
	public static final void warn(String tag, Exception e) {
		if (warnEnabled && e != null) {
			warn(tag, "");
			e.printStackTrace();
		}
	}

	public static final void info(String tag, String value) {
		if (infoEnabled && tag != null && value != null) {
			Log.i(Thread.currentThread().getName() + " " + tag, value);
		}
	}

	public static final void error(String tag, Exception e) {
		if (errorEnabled && e != null) {
			error(tag, "");
			e.printStackTrace();
		}
	}

	public static final void debug(String tag, String value) {
		if (debugEnabled && tag != null && value != null) {
			Log.d(Thread.currentThread().getName() + " " + tag, value);
		}
	}

	/**
	 * notice writes at info level, the same as info, but it is gated by its own flag.
	 */
	public static final void notice(String tag, String value) {
		if (noticeEnabled && tag != null && value != null) {
			Log.i(Thread.currentThread().getName() + " " + tag, value);
		}
	}

	public static final void warn(String tag, String value) {
		if (warnEnabled && tag != null && value != null) {
			Log.w(Thread.currentThread().getName() + " " + tag, value);
		}
	}

	public static final void error(String tag, String value) {
		if (errorEnabled && tag != null && value != null) {
			Log.e(Thread.currentThread().getName() + " " + tag, value);
		}
	}

	public static final void debug(String tag, Exception e) {
		if (debugEnabled && e != null) {
			debug(tag, "");
			e.printStackTrace();
		}
	}

	/**
	 * Verbose messages are written at debug level.
	 */
	public static final void verbose(String tag, String value) {
		debug(tag, value);
	}

	public static final void verbose(String tag, Exception e) {
		debug(tag, e);
	}

	public static final void d(String tag, String value) {
		debug(tag, value);
	}

	public static final void e(String tag, String value) {
		error(tag, value);
	}
}
