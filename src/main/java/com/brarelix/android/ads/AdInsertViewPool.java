/*
 * Holds up to five downloaded insert-ad items in a static first-in, first-out list that AdManager
 * fills and getAdInsertView drains.
 */
package com.brarelix.android.ads;

import android.content.Context;

import com.brarelix.android.ads.model.AdItem;

import java.util.ArrayList;

/**
 * 插屏广告池，用来存放预加载的广告内容。
 */
public class AdInsertViewPool {

	private static ArrayList pool;

	static final void addToPool(AdItem insertAd) {
		// Items are dropped silently until setEnabled(true) has created the list, and again once
		// five are queued.
		if (pool != null && pool.size() < 5) {
			pool.add(insertAd);
		}
	}

	static boolean enabled = false;

	static final void setEnabled(boolean enabled) {
		AdInsertViewPool.enabled = enabled;
		if (enabled) {
			if (pool == null) {
				pool = new ArrayList(5);
			}
		}
	}

	static final boolean isPoolAvailable() {
		return enabled && (pool == null ? 0 : pool.size()) < 5;
	}

	/**
	 * 函数名称：AdInsertViewPool.getAdInsertView()
	 * 
	 * 功能说明：获取一个AdInsertView实体。
	 * 
	 * 输入参数：<Context>: 创建AdInsertView所需要的Context
	 * 
	 * 返回类型：AdInsertView
	 */
	public static final AdInsertView getAdInsertView(Context context) {
		// Takes the oldest item; a non-viewable one is discarded and null is returned without
		// trying the next item.
		if (pool != null && pool.size() > 0) {
			AdItem tempAd = (AdItem) pool.get(0);
			pool.remove(tempAd);
			if (AdItem.isViewable(tempAd)) {
				AdInsertView adInsertView = new AdInsertView(context);
				adInsertView.renderAd(tempAd);
				return adInsertView;
			}
		}
		return null;
	}

}
