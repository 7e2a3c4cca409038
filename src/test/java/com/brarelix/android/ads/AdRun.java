/*
 * Drives AdExampleActivity through its ad fetch cycles for the SDK tests. first() resets AdServer
 * and the SDK's flags and empties the interstitial pool before a start, while again() keeps the
 * stored data; both then construct an AdRun, which builds the activity and blocks until AdServer
 * has logged a new request and no AdFetchThread is alive. cycle() runs one more AdFetchThread by
 * hand, and top(), shows() and lastRequest() read back what the run left on the screen and on the
 * server.
 */
package com.brarelix.android.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brarelix.android.ads.device.AdConfig;
import com.brarelix.example.AdExample;
import com.brarelix.example.AdExampleActivity;
import com.brarelix.stub.AdServer;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.zalsalin.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test side: one start of the ad example against the stand-in ad server. */
final class AdRun {

	final ActivityController<AdExampleActivity> controller;
	final AdExampleActivity activity;

	private AdRun() {
		// The request count is taken before setup, so the wait counts only requests from this
		// start; waiting also for no live fetch thread means the cycle's answers are in.
		int asked = AdServer.getRequests().size();
		controller = Robolectric.buildActivity(AdExampleActivity.class).setup();
		activity = controller.get();
		waitFor(() -> AdServer.getRequests().size() > asked && !fetching());
	}

	/**
	 * A fresh start, as of a new process (the SDK's statics forgotten), with the ad server serving
	 * each group from its first ad; returns once the first fetch cycle is done.
	 */
	static AdRun first() {
		AdServer.start();
		AdServer.clear();
		AdConfig.splashSaved = false;
		AdConfig.fullScreenShowing = false;
		// The loop ends only once the pool hands back null, so every interstitial left from an
		// earlier start is taken out before this one.
		while (AdInsertViewPool.getAdInsertView(RuntimeEnvironment.getApplication()) != null) {
			// the interstitials an earlier start left in the pool
		}
		return new AdRun();
	}

	/** A later start of the app: the SDK's statics forgotten, the stored data kept. */
	static AdRun again() {
		AdConfig.splashSaved = false;
		return new AdRun();
	}

	/** The next fetch cycle, as the manager's timer runs it 15 s later. */
	void cycle() {
		// The thread works on the activity's own adManager and is joined for up to 20 s; idling
		// afterwards runs what the cycle posted to the main looper.
		Thread fetch = new AdFetchThread(activity.adManager);
		fetch.start();
		try {
			fetch.join(20000);
		} catch (InterruptedException e) {
			// An interrupted join fails the test instead of carrying on with a half-run cycle.
			throw new AssertionError(e);
		}
		idle();
	}

	void finish() {
		controller.pause().stop().destroy();
	}

	/** The last view put over the window (a landing, an interstitial, a start ad), or null. */
	View top() {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The decor's first child is the activity's own content, so with one child nothing lies
		// over the window and null comes back; otherwise the last-added child is the top one.
		return decor.getChildCount() > 1 ? decor.getChildAt(decor.getChildCount() - 1) : null;
	}

	/** What the visible content of a banner shows. */
	static String shows(AdBannerView banner) {
		// Only the first visible AdContentView child is read; with none visible the result is an
		// empty string.
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (banner.getChildAt(i) instanceof AdContentView && banner.getChildAt(i).getVisibility() == View.VISIBLE) {
				return AdExample.shows(banner.getChildAt(i));
			}
		}
		return "";
	}

	static Map<String, String> lastRequest() {
		List<Map<String, String>> requests = AdServer.getRequests();
		// The newest request is the last in the list; with no requests at all this get throws.
		return requests.get(requests.size() - 1);
	}

	static boolean fetching() {
		// Every live thread in the JVM is scanned, so a fetch thread counts whoever started it.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof AdFetchThread && t.isAlive()) {
				return true;
			}
		}
		return false;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper's clock run on, e.g. through an animation. */
	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Idles the main looper with short real sleeps until the condition holds, or fails after 15 s. */
	static void waitFor(BooleanSupplier condition) {
		AppStart.waitUntil("the ads", condition, 15000);
	}
}
