/*
 * Fetches each requested picture on a new thread and posts the result back to the UI thread. Only
 * the latest url is kept, so an older load that finishes late is dropped.
 */
package com.zalsalin.sns.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ImageLoader;

/**
 * An ImageView that loads its picture from a URL off the UI thread.
 */
public class RemoteImageView extends ImageView {

	private String imageUrl;

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts loading url; the picture is shown once it arrives. A null or empty url loads nothing.
	 */
	public void setImageUrl(final String url) {
		// Recorded before the empty check, so an empty url also stops any load still running from
		// being shown.
		imageUrl = url;
		if (url == null || url.length() == 0) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				// Runs off the UI thread; a null result leaves the current picture as it is.
				final Drawable drawable = ImageLoader.fetchDrawable(url, null);
				if (drawable != null) {
					post(new Runnable() {
						@Override
						public void run() {
							// A later setImageUrl wins over a slower earlier load.
							if (url.equals(imageUrl)) {
								setImageDrawable(drawable);
							}
						}
					});
				}
			}
		}.start();
	}
}
