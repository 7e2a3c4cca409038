/*
 * Shared steps for the option tests that act as a user would and then let the main looper run
 * through AppStart.idle, so each step's queued work is done before a test checks anything. splash
 * sets up the launcher on a connected Wi-Fi network and returns it still running. option and
 * openRow chain a press and a click to reach an option row's screen through Main's tab host.
 * waitFor polls for work that finishes on other threads.
 */
package com.zalsalin.option;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.AppStart;
import com.zalsalin.Main;
import com.zalsalin.R;
import com.zalsalin.SplashActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Test side: the steps a user takes in Main's frame and the option screens. */
public final class Steps {

	private Steps() {
	}

	/** Starts the launcher screen on Wi-Fi, as AppStart.toMain does, and leaves it running. */
	public static SplashActivity splash() {
		AppStart.host();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network reads as connected Wi-Fi, so the splash sees itself online.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// setup takes the activity through create, start and resume, so the splash's start work
		// begins here.
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	/** Presses a view as a finger does (Main's bottom bar acts on the press, not on a click). */
	public static void press(View view) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
		view.dispatchTouchEvent(down);
		// The event came from obtain's pool, so it is recycled once dispatched.
		down.recycle();
		AppStart.idle();
	}

	public static void click(View view) {
		view.performClick();
		AppStart.idle();
	}

	/** Idles the main looper until the condition holds, for at most a few seconds. */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is wall-clock time, 8000 ms from now.
		long end = System.currentTimeMillis() + 8000;
		AppStart.idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 8 s");
			}
			// Each round sleeps 50 ms of real time for other threads, then advances the looper's
			// clock 50 ms so delayed messages come due.
			AppStart.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Opens the option tab from the bottom bar and returns its screen. */
	public static OptionActivity option(Main main) {
		press(main.findViewById(R.id.option_rl));
		return (OptionActivity) AppStart.tab(main, "option");
	}

	/** Clicks a row of the option screen and returns the screen that Main then shows under the tag. */
	public static Activity openRow(Main main, int row, String tag) {
		click(option(main).findViewById(row));
		return AppStart.tab(main, tag);
	}
}
