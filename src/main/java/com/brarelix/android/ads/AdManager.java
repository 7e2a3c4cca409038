/*
 * Keeps lists of registered ad views of five kinds and refreshes them on a java.util.Timer running
 * AdFetchTask. prepareAdTypes writes into the shared AdRequest a comma-separated list of the type
 * codes that some view or store can currently take. dispatchAds routes each item of an AdResponse
 * to every matching view, the splash store or the insert pool, and clearAds sends null to every
 * registered view. start, stop and close manage the timer, with idle and lastStartTime deciding
 * when a fetch may begin.
 */
package com.brarelix.android.ads;

import com.brarelix.android.ads.model.AdItem;
import com.brarelix.android.ads.model.AdRequest;
import com.brarelix.android.ads.model.AdResponse;
import com.brarelix.android.ads.device.AdConfig;
import com.brarelix.android.ads.device.DeviceInfo;
import com.brarelix.android.ads.device.FullScreenAdStore;
import com.brarelix.android.ads.device.ViewUtils;

import java.util.ArrayList;
import java.util.Timer;

/**
 * <p>
 * 广告刷新管理类，根据规定周期刷新广告。
 * </p>
 * 
 */
public class AdManager {

	static final String TAG = AdManager.class.getSimpleName();

	long timestamp;
	/**
	 * Compared with the current time in start: the fetch-once path refuses to restart within 15000
	 * ms of it, and the repeating path delays the first run by whatever remains of one interval.
	 */
	long lastStartTime;

	/**
	 * These lists are created lazily by the add methods, so each may be null; every loop checks
	 * for null first.
	 */
	ArrayList bannerViews;
	ArrayList windowCurtainViews;
	ArrayList doorCurtainViews;
	ArrayList pushViews;

	ArrayList html5BannerViews;
	// the interval that to download ads, in seconds. default as 15 seconds
	private int downloadInterval = 15;
	/**
	 * True while no repeating timer is scheduled; start only reschedules when idle, so repeated
	 * start calls do not stack timers.
	 */
	private boolean idle = true;
	private Timer timer = new Timer();
	/**
	 * Request shared by every fetch; prepareAdTypes rewrites its type list and setPublisherId
	 * changes its publisher ID.
	 */
	AdRequest requester;

	/**
	 * Adds a comma before the code unless first is true, giving lists such as "2,3,5"; a null
	 * buffer or code is ignored.
	 */
	static void appendAdType(StringBuffer sb, boolean first, String adType) {
		if (sb != null && adType != null) {
			if (!first) {
				sb.append(",");
			}
			sb.append(adType);
		}
	}

	/**
	 * 构造函数
	 */
	public AdManager() {
		AdLog.info(TAG, "construct");
		requester = new AdRequest("3.0", AdConfig.pid, DeviceInfo.screenWidth, DeviceInfo.screenHeight);
		requester.setKeyword(AdConfig.flagEnabled ? "0" : "1");
	}

	private void cancelTimer() {
		// A cancelled java.util.Timer cannot take new tasks, so the field is nulled and start
		// always builds a fresh one.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	// 根据各广告视图的当前状态，设置本次请求的广告类型
	static void prepareAdTypes(AdManager manager) {
		int needTextBanner;
		int needHtmlBanner;
		// Each scan stops at the first qualifying view by setting index to the list size; a null
		// or empty list leaves the flag at 0.
		if (manager.bannerViews != null && manager.bannerViews.size() > 0) {
			needTextBanner = 0;
			needHtmlBanner = 0;
			for (int index = 0; index < manager.bannerViews.size(); index++) {
				AdBannerView view = (AdBannerView) manager.bannerViews.get(index);
				if (view != null && view.isAttachedToScreen()) {
					index = manager.bannerViews.size();
					needTextBanner = 1;
					needHtmlBanner = 1;
				}
			}
		} else {
			needTextBanner = 0;
			needHtmlBanner = 0;
		}
		int needDoorCurtain;
		if (manager.doorCurtainViews != null && manager.doorCurtainViews.size() > 0) {
			needDoorCurtain = 0;
			for (int index = 0; index < manager.doorCurtainViews.size(); index++) {
				AdDoorCurtainView view = (AdDoorCurtainView) manager.doorCurtainViews.get(index);
				if (view != null && view.isAttachedToScreen()) {
					index = manager.doorCurtainViews.size();
					needDoorCurtain = 1;
				}
			}
		} else {
			needDoorCurtain = 0;
		}
		int needWindowCurtain;
		if (manager.windowCurtainViews != null && manager.windowCurtainViews.size() > 0) {
			needWindowCurtain = 0;
			for (int index = 0; index < manager.windowCurtainViews.size(); index++) {
				AdWindowCurtainView view = (AdWindowCurtainView) manager.windowCurtainViews.get(index);
				if (view != null && view.canShow()) {
					index = manager.windowCurtainViews.size();
					needWindowCurtain = 1;
				}
			}
		} else {
			needWindowCurtain = 0;
		}
		int needHtml5Banner;
		if (manager.html5BannerViews != null && manager.html5BannerViews.size() > 0) {
			needHtml5Banner = 0;
			for (int index = 0; index < manager.html5BannerViews.size(); index++) {
				AdHtml5BannerView view = (AdHtml5BannerView) manager.html5BannerViews.get(index);
				if (view != null && view.isAttachedToScreen()) {
					index = manager.html5BannerViews.size();
					needHtml5Banner = 1;
					// An attached HTML5 banner also requests codes "2" and "3", because
					// dispatchAds sends those items to HTML5 banners too.
					needTextBanner = 1;
					needHtmlBanner = 1;
				}
			}
		} else {
			needHtml5Banner = 0;
		}
		int needPush;
		if (manager.pushViews != null && manager.pushViews.size() > 0) {
			needPush = 0;
			for (int index = 0; index < manager.pushViews.size(); index++) {
				AdPushView view = (AdPushView) manager.pushViews.get(index);
				if (view != null && view.isPushReady()) {
					index = manager.pushViews.size();
					needPush = 1;
				}
			}
		} else {
			needPush = 0;
		}
		// Splash ads are requested only while the start view is enabled, no splash has been saved
		// yet and the store holds fewer than five.
		int needSplash = FullScreenStartView.enabled && !AdConfig.splashSaved
				&& FullScreenAdStore.getCount() < 5 ? 1 : 0;
		// isPoolAvailable already checks enabled; a null pool counts as empty, so code "5" is
		// requested until five items are queued.
		int needInsert = AdInsertViewPool.enabled && AdInsertViewPool.isPoolAvailable() ? 1 : 0;
		// Codes are appended in a fixed order; for example, an attached HTML5 banner plus room in
		// an enabled insert pool gives "2,3,5,8".
		StringBuffer types = new StringBuffer();
		boolean first;
		if (needHtmlBanner != 0) {
			appendAdType(types, true, "2");
			first = false;
		} else {
			first = true;
		}
		if (needTextBanner != 0) {
			appendAdType(types, first, "3");
			first = false;
		}
		if (needSplash != 0) {
			appendAdType(types, first, "4");
			first = false;
		}
		if (needInsert != 0) {
			appendAdType(types, first, "5");
			first = false;
		}
		if (needDoorCurtain != 0) {
			appendAdType(types, first, "6");
			first = false;
		}
		if (needWindowCurtain != 0) {
			appendAdType(types, first, "7");
			first = false;
		}
		if (needHtml5Banner != 0) {
			appendAdType(types, first, "8");
			first = false;
		}
		if (needPush != 0) {
			appendAdType(types, first, "9");
		}
		// An empty string is set when nothing qualifies.
		manager.requester.setAdTypes(types.toString());
		AdLog.debug(TAG, "adtype:" + types.toString());
	}

	// 按广告类型把下载到的广告内容分发给对应的广告视图
	static void dispatchAds(AdManager manager, AdResponse response) {
		// Each item goes to every qualifying view of its kind, not just one, so several views may
		// render the same item.
		if (response != null && response.getCount() > 0) {
			for (int index = 0; index < response.getCount(); index++) {
				AdItem item = response.getItem(index);
				if (item != null && ViewUtils.isNotEmpty(item.getAdType())) {
					String adType = item.getAdType();
					// Routing: "2"/"3" go to banners; "4" with a splash URL and time goes to
					// FullScreenAdStore; any other "4", and every "5", goes to the insert pool;
					// "6.2"/"6.3" go to attached door curtains; "7" goes to window curtains that
					// canShow; "8.2"/"8.3" go to attached HTML5 banners; "9" goes to ready push
					// views. Any other code is dropped.
					if (!adType.equals("2") && !adType.equals("3")) {
						if (adType.equals("4") && ViewUtils.isNotEmpty(item.getSplashUrl())
								&& ViewUtils.isNotEmpty(item.getSplashTime())) {
							boolean saved = FullScreenAdStore.addAd(item);
							// splashSaved flips to true only after a successful save, which stops
							// prepareAdTypes from requesting code "4" again.
							if (!AdConfig.splashSaved && saved) {
								AdConfig.splashSaved = true;
							}
						} else if (!adType.equals("4") && !adType.equals("5")) {
							if (!adType.equals("6.3") && !adType.equals("6.2")) {
								if (adType.equals("7")) {
									if (manager.windowCurtainViews != null) {
										for (int viewIndex = 0; viewIndex < manager.windowCurtainViews.size(); viewIndex++) {
											AdWindowCurtainView view = (AdWindowCurtainView) manager.windowCurtainViews.get(viewIndex);
											if (view != null && view.canShow()) {
												view.handleAd(response.getItem(index));
											}
										}
									}
								} else if (!adType.equals("8.2") && !adType.equals("8.3")) {
									if (adType.equals("9") && manager.pushViews != null) {
										for (int viewIndex = 0; viewIndex < manager.pushViews.size(); viewIndex++) {
											AdPushView view = (AdPushView) manager.pushViews.get(viewIndex);
											if (view != null && view.isPushReady()) {
												view.loadAdContent(response.getItem(index));
											}
										}
									}
								} else if (manager.html5BannerViews != null) {
									for (int viewIndex = 0; viewIndex < manager.html5BannerViews.size(); viewIndex++) {
										AdHtml5BannerView view = (AdHtml5BannerView) manager.html5BannerViews.get(viewIndex);
										if (view != null && view.isAttachedToScreen()) {
											view.handleAd(response.getItem(index));
										}
									}
								}
							} else if (manager.doorCurtainViews != null) {
								for (int viewIndex = 0; viewIndex < manager.doorCurtainViews.size(); viewIndex++) {
									AdDoorCurtainView view = (AdDoorCurtainView) manager.doorCurtainViews.get(viewIndex);
									if (view != null && view.isAttachedToScreen()) {
										view.handleAd(response.getItem(index));
									}
								}
							}
						} else {
							AdInsertViewPool.addToPool(item);
						}
					} else {
						// Banner views get the item whether or not they are attached; HTML5
						// banners get it only when attached.
						if (manager.bannerViews != null) {
							for (int viewIndex = 0; viewIndex < manager.bannerViews.size(); viewIndex++) {
								AdBannerView view = (AdBannerView) manager.bannerViews.get(viewIndex);
								if (view != null) {
									view.handleAd(response.getItem(index));
								}
							}
						}
						if (manager.html5BannerViews != null) {
							for (int viewIndex = 0; viewIndex < manager.html5BannerViews.size(); viewIndex++) {
								AdHtml5BannerView view = (AdHtml5BannerView) manager.html5BannerViews.get(viewIndex);
								if (view != null && view.isAttachedToScreen()) {
									view.handleAd(response.getItem(index));
								}
							}
						}
					}
				}
			}
		}
	}

	// 没有广告内容时，通知所有广告视图
	static void clearAds(AdManager manager) {
		AdLog.debug(TAG, "no adcontents data to prepare");
		// Every registered view receives null regardless of its attach or readiness state; push
		// views get it through loadAdContent instead of handleAd.
		if (manager.bannerViews != null) {
			for (int index = 0; index < manager.bannerViews.size(); index++) {
				AdBannerView view = (AdBannerView) manager.bannerViews.get(index);
				if (view != null) {
					view.handleAd(null);
				}
			}
		}
		if (manager.html5BannerViews != null) {
			for (int index = 0; index < manager.html5BannerViews.size(); index++) {
				AdHtml5BannerView view = (AdHtml5BannerView) manager.html5BannerViews.get(index);
				if (view != null) {
					view.handleAd(null);
				}
			}
		}
		if (manager.doorCurtainViews != null) {
			for (int index = 0; index < manager.doorCurtainViews.size(); index++) {
				AdDoorCurtainView view = (AdDoorCurtainView) manager.doorCurtainViews.get(index);
				if (view != null) {
					view.handleAd(null);
				}
			}
		}
		if (manager.windowCurtainViews != null) {
			for (int index = 0; index < manager.windowCurtainViews.size(); index++) {
				AdWindowCurtainView view = (AdWindowCurtainView) manager.windowCurtainViews.get(index);
				if (view != null) {
					view.handleAd(null);
				}
			}
		}
		if (manager.pushViews != null) {
			for (int index = 0; index < manager.pushViews.size(); index++) {
				AdPushView view = (AdPushView) manager.pushViews.get(index);
				if (view != null) {
					view.loadAdContent(null);
				}
			}
		}
	}

	public void addAdBannerView(AdBannerView view) {
		if (view != null) {
			if (bannerViews == null) {
				bannerViews = new ArrayList();
			}
			// A view owned by another manager is first removed from that one; when the owner is
			// already this manager, the remove-then-add keeps a single entry.
			if (view.getAdManager() == null) {
				bannerViews.add(view);
				view.setAdManager(this);
			} else {
				view.getAdManager().removeAdBannerView(view);
				bannerViews.add(view);
				view.setAdManager(this);
			}
		}
	}

	/**
	 * @param view
	 */
	public void addAdDoorCurtainView(AdDoorCurtainView view) {
		if (view != null) {
			if (doorCurtainViews == null) {
				doorCurtainViews = new ArrayList();
			}
			if (view.getAdManager() == null) {
				doorCurtainViews.add(view);
				view.setAdManager(this);
			} else {
				view.getAdManager().removeAdDoorCurtainView(view);
				doorCurtainViews.add(view);
				view.setAdManager(this);
			}
		}
	}

	/**
	 * @param view
	 */
	public void addAdHtml5BannerView(AdHtml5BannerView view) {
		if (view != null) {
			if (html5BannerViews == null) {
				html5BannerViews = new ArrayList();
			}
			if (view.getAdManager() == null) {
				html5BannerViews.add(view);
				view.setAdManager(this);
			} else {
				view.getAdManager().removeAdHtml5BannerView(view);
				html5BannerViews.add(view);
				view.setAdManager(this);
			}
		}
	}

	/**
	 * @param view
	 */
	public void addAdPushView(AdPushView view) {
		if (view != null) {
			if (pushViews == null) {
				pushViews = new ArrayList();
			}
			if (view.getAdManager() == null) {
				pushViews.add(view);
				view.setAdManager(this);
			} else {
				view.getAdManager().removeAdPushView(view);
				pushViews.add(view);
				view.setAdManager(this);
			}
		}
	}

	/**
	 * @param view
	 */
	public void addAdWindowCurtainView(AdWindowCurtainView view) {
		if (view != null) {
			if (windowCurtainViews == null) {
				windowCurtainViews = new ArrayList();
			}
			if (view.getAdManager() == null) {
				windowCurtainViews.add(view);
				view.setAdManager(this);
			} else {
				view.getAdManager().removeAdWindowCurtainView(view);
				windowCurtainViews.add(view);
				view.setAdManager(this);
			}
		}
	}

	/**
	 * 停止广告自动刷新并释放定时器。
	 */
	public void close() {
		AdLog.info(TAG, "close");
		// Same effect as stop: the timer is cancelled and idle is set, so a later start schedules
		// again.
		try {
			cancelTimer();
			idle = true;
		} catch (Exception e) {
			AdLog.error(TAG, e);
		}
	}

	/**
	 * @param view
	 */
	public void removeAdBannerView(AdBannerView view) {
		// remove drops one occurrence; a null view or a list not yet created is ignored.
		if (bannerViews != null && view != null) {
			bannerViews.remove(view);
		}
	}

	/**
	 * @param view
	 */
	public void removeAdDoorCurtainView(AdDoorCurtainView view) {
		if (doorCurtainViews != null && view != null) {
			doorCurtainViews.remove(view);
		}
	}

	/**
	 * @param view
	 */
	public void removeAdHtml5BannerView(AdBannerView view) {
		// Takes the AdBannerView supertype, so any banner can be passed; only entries in the HTML5
		// list are affected.
		if (html5BannerViews != null && view != null) {
			html5BannerViews.remove(view);
		}
	}

	/**
	 * @param view
	 */
	public void removeAdPushView(AdPushView view) {
		if (pushViews != null && view != null) {
			pushViews.remove(view);
		}
	}

	/**
	 * @param view
	 */
	public void removeAdWindowCurtainView(AdWindowCurtainView view) {
		if (windowCurtainViews != null && view != null) {
			windowCurtainViews.remove(view);
		}
	}

	/**
	 * <p>
	 * 设置广告自动刷新的时间频率（单位:秒）。
	 * </p>
	 * 
	 * <pre>
	 * 小于15的数值在开启刷新时按15秒计算，以下情况除外: 
	 * 0、只获取一次广告，无自动刷新
	 * </pre>
	 * 
	 * @param seconds
	 *            广告切换的时间，每隔固定的时间会切换
	 */
	public void setDownloadInterval(int seconds) {
		// Negative values also become 15 in start, since only 0 skips the clamp.
		this.downloadInterval = seconds;
	}

	/**
	 * @param publisherId
	 */
	public void setPublisherId(String publisherId) {
		// A null or empty ID is ignored, and the current one is kept.
		if (ViewUtils.isNotEmpty(publisherId)) {
			this.requester.setPublisherId(publisherId);
		}
	}

	/**
	 * 开启广告自动刷新
	 */
	public void start() {
		AdLog.info(TAG, "start");
		// Fetch once: a single immediate AdFetchTask, skipped when the last one-off start was less
		// than 15000 ms ago.
		if (downloadInterval == 0) {
			AdLog.info(TAG, "getAdOnce");
			if (System.currentTimeMillis() - lastStartTime >= 15000L) {
				try {
					// start ads acquiring thread
					timer = new Timer();
					// A delay of 0 runs the task at once on the timer's own background thread.
					timer.schedule(new AdFetchTask(this), 0);
					lastStartTime = System.currentTimeMillis();
				} catch (Exception e) {
					AdLog.error(TAG, e);
				}
			}
		} else {
			if (downloadInterval < 15) {
				downloadInterval = 15;
			}

			// When already running (idle false), start does nothing, so a new interval only takes
			// effect after stop.
			if (idle) {
				AdLog.info(TAG, "restart");
				try {
					// Example: with an interval of 20 s and lastStartTime 5000 ms ago, the first
					// run waits 20000 - 5000 = 15000 ms and then repeats every 20000 ms.
					if (System.currentTimeMillis() - lastStartTime >= downloadInterval * 1000) {
						// start ads acquiring thread right now
						cancelTimer();
						timer = new Timer();
						timer.schedule(new AdFetchTask(this), 0, downloadInterval * 1000);
						idle = false;
					} else {
						// start ads acquiring thread after next fetch countdown
						cancelTimer();
						timer = new Timer();
						timer.schedule(new AdFetchTask(this), downloadInterval * 1000 - (System.currentTimeMillis() - lastStartTime), downloadInterval * 1000);
						idle = false;
					}
				} catch (Exception e) {
					AdLog.error(TAG, e);
				}
			}
		}
	}

	/**
	 * <p>
	 * 暂停广告自动刷新。
	 * </p>
	 */
	public void stop() {
		AdLog.info(TAG, "stop");
		// Cancels the timer and marks idle so the next start schedules again; registered views and
		// lastStartTime stay as they are.
		try {
			cancelTimer();
			idle = true;
		} catch (Exception e) {
			AdLog.error(TAG, e);
		}
	}
}
