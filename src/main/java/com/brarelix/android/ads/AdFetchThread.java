/*
 * Runs one ad fetch cycle on its own thread. It records the start time on the manager and pops the
 * stored tasks. When the requester has an app id, it posts a request, parses the reply, preloads
 * images, and then either dispatches the ads or clears them. Tasks from the reply are merged with
 * the stored ones, each is passed to AdRequester.process, and the list is saved back together with
 * any tasks queued meanwhile. Last, the location may be refreshed, rate-limited through
 * manager.timestamp.
 */
package com.brarelix.android.ads;

import com.brarelix.android.ads.model.AdResponse;
import com.brarelix.android.ads.model.AdTask;
import com.brarelix.android.ads.device.AdConfig;
import com.brarelix.android.ads.device.AdImageLoader;
import com.brarelix.android.ads.device.AdRequester;
import com.brarelix.android.ads.device.CellLocationFetcher;
import com.brarelix.android.ads.device.LocationInfo;
import com.brarelix.android.ads.device.TaskStore;
import com.brarelix.android.ads.device.ViewUtils;

import java.util.ArrayList;

final class AdFetchThread extends Thread {

	// /////////////////////////////////////////////////////

	private AdManager manager;

	// /////////////////////////////////////////////////////

	/* package */AdFetchThread(AdManager manager) {
		this.manager = manager;
	}

	// /////////////////////////////////////////////////////

	@Override
	public final void run() {
		AdLog.d(AdManager.TAG, "AdThread start");
		long lastStartTime = System.currentTimeMillis();
		manager.lastStartTime = lastStartTime;

		AdManager.prepareAdTypes(manager);

		// process the old tasks
		ArrayList<AdTask> tasks = TaskStore.popTasks();

		// process the new tasks
		if (ViewUtils.isNotEmpty(manager.requester.getAppId())) {
			long requestStartTime = System.currentTimeMillis();
			String adList = CellLocationFetcher.postToServer(manager.requester);
			long request2ResponseTime = System.currentTimeMillis();

			AdLog.d(AdManager.TAG, "get ad list cast time:" + (request2ResponseTime - requestStartTime));
			AdLog.d(AdManager.TAG, adList);

			long preParseTime = System.currentTimeMillis();
			// A null parse result is handled like a reply with no items below.
			AdResponse config = AdResponse.parse(adList);
			long postParseTime = System.currentTimeMillis();

			AdLog.d(AdManager.TAG, "parser ad list cast time:" + (postParseTime - preParseTime));

			// if have adContents, show next ad
			if (config != null && config.getCount() > 0) {
				long preLoadData = System.currentTimeMillis();

				AdImageLoader loader = new AdImageLoader(config.getContents());
				// Images are loaded here, off the UI thread, before the items are handed to the
				// manager for display.
				loader.loadImages();

				long postLoadData = System.currentTimeMillis();
				AdLog.d(AdManager.TAG, "prepare adcontents data cast time:" + (postLoadData - preLoadData));

				AdManager.dispatchAds(manager, config);
			}
			// if no ad contents
			else {
				// Reached both when parsing fails and when the reply has no items.
				AdManager.clearAds(manager);
			}

			// add new tasks to old task
			if (config != null && config.getTasks() != null && config.getTasks().size() > 0) {
				// The popped list is null when nothing was stored, so a list is created to hold
				// the server's tasks.
				if (tasks == null) {
					tasks = new ArrayList<AdTask>();
				}
				tasks.addAll(config.getTasks());
			}
		}

		// process all old tasks
		if (tasks != null && tasks.size() > 0) {
			AdLog.d(AdManager.TAG, (tasks.size()) + " tasks will be processed");
			for (int i = 0; i < tasks.size(); i++) {
				AdRequester.process(tasks.get(i));
			}
			// the tasks queued while this cycle ran are saved with the undone ones
			synchronized (TaskStore.class) {
				// Holding the TaskStore.class lock across this pop and the save keeps other code
				// that locks on the same class from changing the store in between.
				ArrayList<AdTask> queued = TaskStore.popTasks();
				if (queued != null) {
					tasks.addAll(queued);
				}
				TaskStore.saveTasks(tasks);
			}
		} else {
			AdLog.d(AdManager.TAG, "no task to process");
		}

		// refresh the location at most every five minutes
		if (AdConfig.enableFlagE) {
			// Only runs when AdConfig.enableFlagE is set. The timestamp is updated before the
			// refresh, so a later cycle inside the window skips the refresh even if this one
			// fails.
			if (System.currentTimeMillis() - manager.timestamp > 300000L) {
				manager.timestamp = System.currentTimeMillis();
				LocationInfo.refreshLocation();
			}
		} else {
			// donot refresh
		}
	}

}
