/*
 * Fills the image fields of a list of ad items with decoded bitmaps, taking each image from the
 * disk cache in ImageCache2 or, on a miss, from the network. loadImages walks the list once and
 * handles up to three URLs per item: the first view URL becomes the icon, the second view URL the
 * banner, and the second click URL the thumbnail. Downloaded bytes are written to the cache before
 * decoding.
 */
package com.brarelix.android.ads.device;

import android.graphics.BitmapFactory;

import com.brarelix.android.ads.AdLog;
import com.brarelix.android.ads.model.AdItem;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class AdImageLoader {

	private static final String tag = AdImageLoader.class.getSimpleName();

	/**
	 * Raw list; each non-null element is cast to AdItem, so any other element type throws
	 * ClassCastException inside loadImages.
	 */
	private ArrayList ads = null;

	public AdImageLoader(ArrayList list) {
		ads = list;
	}
	
	private static byte[] downloadData(String url){
		if(url == null) {
			AdLog.debug(tag, "download data failed for url:" + url);
			return null;
		}
		
		byte[] data = null;
		try {
			URL u = new URL(url);
			data = ImageCache2.readAll(u.openStream());
			if(data != null) {
				AdLog.debug(tag, "download data success for url:" + url + " length=" + data.length);
			}
			
		} catch (MalformedURLException e) {
			AdLog.warn(tag, e.getMessage());
		} catch (IOException e) {
			AdLog.warn(tag, e.getMessage());
		}
		
		if(data == null) {
			AdLog.debug(tag, "download data failed for url:" + url);
		}
		
		return data;
	}

	/**
	 * Does all disk and network work on the calling thread and returns only after every item has
	 * been handled.
	 */
	public final void loadImages() {
		if (ads == null || ads.size() <= 0)
			return;

		for (int i = 0; i < ads.size(); i++) {

			AdItem ad = (AdItem) (ads.get(i));
			if (ad == null) {
				continue;
			}

			// A URL that fails isHttpUrl is skipped, and the item's existing bitmap stays as it
			// was.
			if (ViewUtils.isHttpUrl(ad.getViewUrl1())) {
				byte[] data = ImageCache2.loadFromCache(ad.getViewUrl1());
				if (data == null) {
					data = downloadData(ad.getViewUrl1());
					if (data != null) {
						// saveToCache refuses names without an image extension, so such images are
						// never cached and are downloaded again on every call.
						ImageCache2.saveToCache(data, ad.getViewUrl1());
					}
				}

				if (data != null) {
					// decodeByteArray returns null for bytes it cannot decode, and that null then
					// replaces the icon.
					ad.setIcon(BitmapFactory.decodeByteArray(data, 0, data.length));
				}
			}

			if (ViewUtils.isHttpUrl(ad.getViewUrl2())) {
				byte[] data = ImageCache2.loadFromCache(ad.getViewUrl2());
				if (data == null) {
					data = downloadData(ad.getViewUrl2());
					if (data != null) {
						ImageCache2.saveToCache(data, ad.getViewUrl2());
					}
				}

				if (data != null) {
					ad.setBanner(BitmapFactory.decodeByteArray(data, 0, data.length));
				}
			}

			if (ViewUtils.isHttpUrl(ad.getClickUrl2())) {
				byte[] data = ImageCache2.loadFromCache(ad.getClickUrl2());
				if (data == null) {
					data = downloadData(ad.getClickUrl2());
					if (data != null) {
						ImageCache2.saveToCache(data, ad.getClickUrl2());
					}
				}

				if (data != null) {
					ad.setThumbnail(BitmapFactory.decodeByteArray(data, 0, data.length));
				}
			}
		}
	}

}
