/*
 * Each test starts the example app with AdRun.first or AdRun.again and drives its ad views through
 * clicks, drags and dialog buttons. It then checks what the views show, which view is on top, and
 * what the ad server recorded. Reports are checked in two places: tasks() reads the queue kept in
 * shared preferences, and AdServer.getReports() lists what a later cycle sent. finish() closes any
 * run left open, so a failing assertion does not leak a run into the next test.
 */
package com.brarelix.android.ads;

import static com.brarelix.example.AdExample.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.brarelix.android.ads.browser.BrowserPanel;
import com.brarelix.android.ads.browser.ClickView;
import com.brarelix.android.ads.device.AdConfig;
import com.brarelix.stub.AdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The jobs of the ad SDK, each through the example app against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

	/**
	 * Landing pages are this prefix plus the ad id and ".html", for example PAGE + "t1.html".
	 */
	private static final String PAGE = "https://ads.service.example:10090/ftad/page/";
	/**
	 * Tests append the ad id and "&ev=click", for example "/ftad/report?ad=i1&ev=click".
	 */
	private static final String REPORT = "/ftad/report?ad=";

	private AdRun run;

	@After
	public void finish() {
		// Null when the test has already finished its own run.
		if (run != null) {
			run.finish();
		}
	}

	@Test
	public void bannerShowsAnAdChangesItOnTheNextCycleAndAClickOpensItsLanding() {
		run = AdRun.first();
		// the ad request, with the phone's ids and location, came over TLS
		assertEquals("https", AdRun.lastRequest().get("scheme"));
		AdBannerView banner = run.activity.banner;
		assertTrue(AdRun.shows(banner).contains("\"Spring sale at Lumen Books\""));
		click(banner);
		assertEquals(BrowserPanel.class, run.top().getClass());
		assertTrue(shows(run.top()).contains(PAGE + "t1.html"));
		// A cycle fetches again, and the banner moves on to its second ad.
		run.cycle();
		assertTrue(AdRun.shows(banner).contains("\"Quick Cab, any time\""));
		click(banner);
		// The second ad's click shows this confirmation text instead of opening a page.
		assertTrue(shows(run.top()).contains("\"确认拨打4008001234?\""));
	}

	@Test
	public void html5BannerShowsItsOwnAdAndItsPage() {
		run = AdRun.first();
		assertTrue(AdRun.shows(run.activity.html5Banner).contains("#aa2222"));
		assertTrue(AdRun.shows(run.activity.banner).contains("\"Spring sale at Lumen Books\""));
		// No click has happened, yet the HTML5 banner's page is already on top.
		assertEquals(BrowserPanel.class, run.top().getClass());
		assertTrue(shows(run.top()).contains(PAGE + "h1.html"));
		// Closed before the cycle, so the next top check sees the panel for h2.
		close(run.top());
		run.cycle();
		assertEquals(BrowserPanel.class, run.top().getClass());
		assertTrue(shows(run.top()).contains(PAGE + "h2.html"));
		assertTrue(AdRun.shows(run.activity.html5Banner).contains("\"Fresh flowers daily\""));
	}

	@Test
	public void curtainHandlesOpenAndCloseTheirPages() {
		run = AdRun.first();
		AdDoorCurtainView door = run.activity.doorCurtain;
		AdWindowCurtainView window = run.activity.windowCurtain;
		// The first pass checks the "d1"/"w1" pages; the second pass runs a cycle first and
		// expects "d2"/"w2".
		for (int n = 1; n <= 2; n++) {
			if (n == 2) {
				run.cycle();
			}
			assertEquals(View.VISIBLE, door.getVisibility());
			// The door's handle, child 1, is dragged 200 px up; the window's icon is dragged 200
			// px left.
			openAndClose(door.getChildAt(1), 0, -200, door.webView, "d" + n);
			assertEquals(View.VISIBLE, window.getVisibility());
			openAndClose(window.iconView, -200, 0, window.webView, "w" + n);
		}
	}

	@Test
	public void interstitialShowsClosesAndQueuesItsReport() {
		run = AdRun.first();
		// Each pair is an ad id and the text its interstitial shows; the second ad only appears
		// after a cycle.
		String[][] ads = { { "i1", "page " + PAGE + "i1.html" }, { "i2", "image 320x470 #8040c0" } };
		for (String[] ad : ads) {
			// A reference comparison with the row itself, so the cycle runs only before the second
			// ad.
			if (ad == ads[1]) {
				run.cycle();
			}
			run.activity.insertButton.performClick();
			AdRun.idle();
			AdInsertView insert = run.activity.insertView;
			assertEquals(insert, run.top());
			assertTrue(shows(insert).contains(ad[1]));
			// At this point the report is only queued; it has not been sent.
			assertTrue(tasks().contains(REPORT + ad[0] + "&ev=click"));
			close(insert);
			assertNull(insert.getParent());
		}
	}

	@Test
	public void startAdKeptFromAnEarlierFetchShowsForItsSecondsAndReports() {
		// The first start fetches the start ad; each later start shows the one kept from that
		// fetch.
		AdRun.first().finish();
		String[][] ads = { { "s1", "#e0a030", "5000" }, { "s2", "#30a0e0", "6000" } };
		for (String[] ad : ads) {
			long before = System.currentTimeMillis();
			run = AdRun.again();
			long after = System.currentTimeMillis();
			final FullScreenStartView start = run.activity.startView;
			assertTrue(shows(start).contains(ad[1]));
			AdRun.waitFor(() -> start.getParent() == null);
			long closed = System.currentTimeMillis();
			long shown = Long.parseLong(ad[2]);
			// The ad must stay up for at least its milliseconds after before and close within 500
			// ms past that after after. Example for s1: if again takes 300 ms, the close must land
			// between 5000 ms after before and 5500 ms after after.
			assertTrue(closed - before >= shown && closed - after < shown + 500);
			// queued when it showed, sent by that start's first cycle
			assertTrue(AdServer.getReports().contains(REPORT + ad[0] + "&ev=click"));
			run.finish();
			// Cleared so that finish() does not finish this run a second time.
			run = null;
		}
	}

	@Test
	public void pushDialogShowsTheMessageAndItsButtonOpensTheLanding() {
		run = AdRun.first();
		// The first push's button opens an in-app ClickView.
		assertEquals(ClickView.class, pushButton("Concert tickets on sale now", "View").getClass());
		assertTrue(shows(run.top()).contains(PAGE + "p1.html"));
		// one push in five minutes: the next cycle asks for none
		run.cycle();
		// Ad type 9 is no longer requested on the next cycle.
		assertFalse(AdRun.lastRequest().get("adtype").contains("9"));
		run.finish();
		run = AdRun.again();
		pushButton("Free delivery this weekend", "Open");
		// The second push's button starts an external ACTION_VIEW activity with its landing page
		// instead.
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(PAGE + "p2.html", browser.getDataString());
	}

	@Test
	public void queuedReportsAreSentOnTheNextCycle() throws InterruptedException {
		run = AdRun.first();
		String shown = REPORT + "i1&ev=click";
		String clicked = REPORT + "t1&ev=click";
		run.activity.insertButton.performClick();
		AdRun.idle();
		assertTrue(tasks().contains(shown));
		// a cycle sends the interstitial's report; the banner is clicked while it runs
		int asked = AdServer.getRequests().size();
		Thread fetch = new AdFetchThread(run.activity.adManager);
		fetch.start();
		while (AdServer.getRequests().size() == asked && fetch.isAlive()) {
			Thread.yield();
		}
		click(run.activity.banner);
		// Waits at most 20 s for the cycle to end.
		fetch.join(20000);
		assertTrue(AdServer.getReports().contains(shown));
		// A click made during the cycle misses that cycle's send and stays queued for the next
		// one.
		assertFalse(AdServer.getReports().contains(clicked));
		assertTrue(tasks().contains(clicked));
		run.cycle();
		assertTrue(AdServer.getReports().contains(clicked));
		// Once everything is sent, the queue is back to the default "[]".
		assertEquals("[]", tasks());
	}

	/** Clicks the ad a banner shows and lets its 300 ms shake run out. */
	private static void click(AdBannerView banner) {
		// Clicks every visible AdContentView child, which is the ad currently showing.
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (banner.getChildAt(i) instanceof AdContentView && banner.getChildAt(i).getVisibility() == View.VISIBLE) {
				banner.getChildAt(i).performClick();
			}
		}
		// Idles for 400 ms, longer than the 300 ms shake, so the click's effect has finished
		// before the next check.
		AdRun.idleFor(400);
	}

	/** Clicks the close control of a full-screen view. */
	private static void close(View view) {
		assertTrue(clickClose(view));
		AdRun.idle();
	}

	/**
	 * Depth-first search that clicks the first non-ViewGroup view with a click listener. A
	 * ViewGroup is never clicked itself, even if it has a listener.
	 */
	private static boolean clickClose(View view) {
		if (!(view instanceof ViewGroup) && view.hasOnClickListeners()) {
			return view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (clickClose(((ViewGroup) view).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** Drags a curtain's handle open, then back, waiting for its page each way. */
	private static void openAndClose(View handle, int dx, int dy, final WebView page, String ad) {
		drag(handle, dx, dy);
		AdRun.waitFor(() -> page.getVisibility() == View.VISIBLE);
		assertEquals(PAGE + ad + ".html", shadowOf(page).getLastLoadedUrl());
		drag(handle, -dx, -dy);
		AdRun.waitFor(() -> page.getVisibility() == View.GONE);
	}

	/**
	 * Sends one gesture with a shared down time: down at (250, 300), then a move and an up at the
	 * offset, 50 ms apart.
	 */
	private static void drag(View handle, int dx, int dy) {
		long t = SystemClock.uptimeMillis();
		float x = 250;
		float y = 300;
		handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		AdRun.idle();
	}

	/** Checks the push dialog and presses its button; returns what opened over the window. */
	private View pushButton(String message, String label) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage());
		Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(label, button.getText());
		button.performClick();
		AdRun.idle();
		return run.top();
	}

	/** The report tasks queued for the next cycle. */
	private static String tasks() {
		// The stored list escapes slashes as "\/"; undoing that lets the checks match plain paths.
		// An unset list reads as "[]".
		return AdConfig.getContext().getSharedPreferences("FractalSdkTask", Context.MODE_PRIVATE).getString("tasklist", "[]")
				.replace("\\/", "/");
	}
}
