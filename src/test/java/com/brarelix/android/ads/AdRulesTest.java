/*
 * Exercises the ad SDK's stored state under Robolectric by calling its static stores and helpers
 * directly. TaskStore queues report URLs, FullScreenAdStore keeps start ads and picks one to show,
 * ImageCache2 keeps downloaded images on disk, and AdViewHelper opens a page ad from a view that
 * has no activity. Before every test the SDK id is set and AdConfig loads its config from the
 * application, so each test's calls see those configured statics.
 */
package com.brarelix.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.brarelix.android.ads.browser.AdViewHelper;

import com.brarelix.android.ads.device.AdConfig;
import com.brarelix.android.ads.device.FullScreenAdStore;
import com.brarelix.android.ads.device.ImageCache2;
import com.brarelix.android.ads.device.TaskStore;
import com.brarelix.android.ads.model.AdItem;
import com.brarelix.android.ads.model.AdRecord;
import com.brarelix.android.ads.model.AdResponse;
import com.brarelix.android.ads.model.AdTask;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the ad jobs rest on: the stores, the image cache, the config, a click outside an activity. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

	/**
	 * The id is set first and the config loaded after it, so every test starts with both in place.
	 */
	@Before
	public void config() {
		FtadSdk.setFtadSdkId("rules-pid");
		AdConfig.loadConfig(RuntimeEnvironment.getApplication());
	}

	@Test
	public void taskStoreKeepsUndoneTasksOnly() {
		// Three tasks are added under type "2", one with an empty URL; the first pop returns two,
		// so the empty URL is not kept as a task.
		TaskStore.addTask("2", "http://h/r?a");
		TaskStore.addTask("2", "");
		TaskStore.addTask("2", "http://h/r?b");
		ArrayList<AdTask> tasks = TaskStore.popTasks();
		assertEquals(2, tasks.size());
		// Popping takes the tasks out of the store: a second pop right after gives null, not an
		// empty list.
		assertNull(TaskStore.popTasks());
		// Marking the first task enabled and saving both back leaves only the ?b task for the next
		// pop, so saveTasks keeps only the tasks not yet done.
		tasks.get(0).enabled = true;
		TaskStore.saveTasks(tasks);
		tasks = TaskStore.popTasks();
		assertEquals(1, tasks.size());
		assertEquals("http://h/r?b", tasks.get(0).taskUrl);
	}

	@Test
	public void startAdStoreDropsExpiredAdsAndPicksTheLeastRecentlyShown() throws InterruptedException {
		// Each string closes the title value and adds a viewparam1 field, giving ads A and B a
		// date far ahead and ad C a date long past.
		for (String ad : new String[] { "A\",\"viewparam1\":\"2099-12-31", "B\",\"viewparam1\":\"2099-12-31",
				"C\",\"viewparam1\":\"2000-01-01" }) {
			FullScreenAdStore.addAd(AdResponse.parse("{\"adcontents\":[{\"adtype\":\"4\",\"viewurl1\":\"http://h/s.png\","
					+ "\"viewparam2\":\"5\",\"title\":\"" + ad + "\"}]}").getItem(0));
		}
		// Fetching an ad also drops the expired C, so the store counts two afterwards.
		AdRecord first = FullScreenAdStore.getFullScreenAdInfo();
		assertEquals(2, FullScreenAdStore.getCount());
		// Once the first pick's show time is updated, the other unexpired ad is picked; after that
		// one is shown later, the first is again the least recently shown and comes back.
		FullScreenAdStore.updateAdShowTime(first);
		AdRecord second = FullScreenAdStore.getFullScreenAdInfo();
		assertFalse(first.name.equals(second.name));
		Thread.sleep(2); // show times are kept in milliseconds
		FullScreenAdStore.updateAdShowTime(second);
		assertEquals(first.name, FullScreenAdStore.getFullScreenAdInfo().name);
	}

	@Test
	public void imageCacheIsTrimmedToFiftyFiles() throws InterruptedException {
		ImageCache2.init(RuntimeEnvironment.getApplication());
		// Fifty-five one-byte images are saved with a 2 ms sleep between them, so no two files
		// share a time.
		for (int i = 0; i < 55; i++) {
			ImageCache2.saveToCache(new byte[] { 1 }, "http://h/img/Trim" + i + ".png");
			Thread.sleep(2);
		}
		ImageCache2.trimCaches();
		int kept = 0;
		for (int i = 0; i < 55; i++) {
			kept += ImageCache2.loadFromCache("http://h/img/Trim" + i + ".png") != null ? 1 : 0;
		}
		// Trimming leaves exactly fifty of the fifty-five loadable; the test checks the count, not
		// which five went.
		assertEquals(50, kept);
	}

	@Test
	public void aPageClickOutsideAnActivityOpensThePageThereAndQueuesItsReport() {
		// A type "2" ad with clicktype "5" carries its report URL in clickurl1 and its page in
		// clickurl3.
		AdItem ad = AdResponse.parse("{\"adcontents\":[{\"adtype\":\"2\",\"clicktype\":\"5\","
				+ "\"clickurl1\":\"http://h/r?t1\",\"clickurl3\":\"http://h/t1.html\"}]}").getItem(0);
		// The FrameLayout is built on the application context, so there is no activity to put the
		// page in; showAd still returns true and starts an activity, which the test runs as
		// FtadShowActivity.
		assertTrue(AdViewHelper.showAd(new FrameLayout(RuntimeEnvironment.getApplication()), ad, null));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		FtadShowActivity shown = Robolectric.buildActivity(FtadShowActivity.class, started).setup().get();
		assertFalse(shown.isFinishing());
		// The page is the first child of that activity's content view; the click's report URL is
		// the first task left queued in TaskStore.
		WebView page = (WebView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://h/t1.html", shadowOf(page).getLastLoadedUrl());
		assertEquals("http://h/r?t1", ((AdTask) TaskStore.popTasks().get(0)).taskUrl);
	}

	@Test
	public void channelIdIsReadAsText() {
		// channelId is compared as a String, so the configured value must come back as text.
		assertEquals("zalsalin", AdConfig.channelId);
	}
}
