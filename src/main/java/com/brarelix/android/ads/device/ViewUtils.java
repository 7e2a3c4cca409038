/*
 * Static helpers shared by the ad views, with no state beyond the shared layout params and one
 * Random. Sizes go through dipToPx with DeviceInfo.density; if the density is still 0, the close
 * marks fall back to sizeDip pixels. Close marks are drawn as Bitmaps at run time rather than
 * loaded. The intent helpers add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity and
 * catch start failures, so callers get false or nothing instead of an exception.
 */
package com.brarelix.android.ads.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.brarelix.android.ads.AdLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * What the ad views share: layout params, string tests, permissions, sizes,
 * animations, close buttons, images from the ftbase assets, dialing and opening URLs.
 */
public class ViewUtils {

	private static final String TAG = ViewUtils.class.getSimpleName();

	/**
	 * These LayoutParams objects are shared by every caller; changing one changes it for all views
	 * added with it.
	 */
	public static ViewGroup.LayoutParams fillParent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);

	public static ViewGroup.LayoutParams wrapContent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

	public static ViewGroup.LayoutParams fillWidthWrapHeight = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	private static final Random random = new Random();

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isHttpUrl(String url) {
		if (isEmpty(url)) {
			return false;
		}
		String lower = url.toLowerCase();
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	public static boolean hasPermission(Context context, String permission) {
		// checkCallingOrSelfPermission also grants when the app itself holds the permission, not
		// only the caller of an IPC.
		return context != null
				&& context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static int dipToPx(int dip) {
		// Example: 16 dip at density 1.5 gives 24.5, which truncates to 24 px; the +0.5f rounds to
		// the nearest pixel.
		return (int) (dip * DeviceInfo.density + 0.5f);
	}

	public static boolean isFullscreen(int windowFlags) {
		return (windowFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	/**
	 * A round close mark of the given size in dip: a circle in fill with a white cross.
	 */
	private static Bitmap drawClose(int sizeDip, int fill) {
		// Example: at density 0.75, 16 dip is 12 px, but max keeps 16; at density 0 it also keeps
		// the bitmap from being zero-sized, which createBitmap rejects.
		int size = Math.max(dipToPx(sizeDip), sizeDip);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(fill);
		// Radius size/2 centred in the square, so the circle touches all four edges.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setColor(Color.WHITE);
		// For a 24 px mark the stroke is 3 px, and each stroke of the cross runs from 7.2 to 16.8
		// px on both axes.
		paint.setStrokeWidth(size / 8f);
		float a = size * 0.3f;
		float b = size * 0.7f;
		canvas.drawLine(a, a, b, b, paint);
		canvas.drawLine(a, b, b, a, paint);
		return bitmap;
	}

	private static ImageView closeView(Context context, int sizeDip, int fill) {
		if (context == null) {
			return null;
		}
		ImageView view = new ImageView(context);
		view.setImageBitmap(drawClose(sizeDip, fill));
		return view;
	}

	/**
	 * The small close mark in the banner's top right corner.
	 */
	public static ImageView createCloseButton(Context context) {
		// Colours are ARGB; 0x99 is an alpha of 153 of 255 and 0xCC is 204, so the marks are
		// partly see-through.
		return closeView(context, 16, 0x99000000);
	}

	/**
	 * The close control of the click views (browser panel, image, video).
	 */
	public static ImageView createFullscreenCloseButton(Context context) {
		return closeView(context, 36, 0xCC333333);
	}

	/**
	 * The close control of the interstitial and the splash.
	 */
	public static ImageView createFullscreenCloseIcon(Context context) {
		return closeView(context, 28, 0x99000000);
	}

	/**
	 * The stops of a top-to-bottom gradient that darkens from startColor, keeping its alpha.
	 */
	public static int[] createGradient(int startColor) {
		int alpha = Color.alpha(startColor);
		int[] colors = new int[3];
		colors[0] = startColor;
		// Example: 0xFF804020 gives 0xFF603018, then 0xFF402010 for the half step; integer
		// division drops remainders.
		colors[1] = Color.argb(alpha, Color.red(startColor) * 3 / 4, Color.green(startColor) * 3 / 4,
				Color.blue(startColor) * 3 / 4);
		colors[2] = Color.argb(alpha, Color.red(startColor) / 2, Color.green(startColor) / 2, Color.blue(startColor) / 2);
		return colors;
	}

	/**
	 * Calls or dials the number with AdConfig.dialAction; "tel://" and "tel:" prefixes are dropped.
	 */
	public static void dial(Context context, String phone) {
		if (context == null || isEmpty(phone)) {
			return;
		}
		String number = phone;
		if (number.startsWith("tel://")) {
			number = number.substring(6);
		} else if (number.startsWith("tel:")) {
			number = number.substring(4);
		}
		// Whatever action AdConfig.dialAction holds, the data is always re-prefixed with "tel:".
		Intent intent = new Intent(AdConfig.dialAction, Uri.parse("tel:" + number));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			AdLog.error(TAG, e);
		}
	}

	/**
	 * Opens the URL in the browser; false when no app took it.
	 */
	public static boolean openUrl(Context context, String url) {
		if (context == null || isEmpty(url)) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			AdLog.error(TAG, e);
			return false;
		}
	}

	/**
	 * 0 slides in from the right, 1 from the bottom, 2 fades in.
	 */
	public static Animation getEnterAnimation(int index) {
		Animation animation;
		// RELATIVE_TO_SELF 1f is one full width or height of the view itself: a 300 px wide view
		// starts 300 px to the right and reaches 0 in 500 ms; any other index, negative included,
		// fades.
		if (index == 0) {
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		} else if (index == 1) {
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		} else {
			animation = new AlphaAnimation(0f, 1f);
		}
		animation.setDuration(500);
		return animation;
	}

	/**
	 * The counterpart of getEnterAnimation: 0 slides out to the left, 1 to the top, 2 fades out.
	 */
	public static Animation getExitAnimation(int index) {
		Animation animation;
		if (index == 0) {
			// -1f moves the view one full width to the left, or one full height up in the next
			// branch.
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		} else if (index == 1) {
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
		} else {
			animation = new AlphaAnimation(1f, 0f);
		}
		animation.setDuration(500);
		return animation;
	}

	/**
	 * A short shake, sideways or a wobble, picked at random.
	 */
	public static Animation randomShakeAnimation() {
		Animation animation;
		if (random.nextBoolean()) {
			// 0.03 of the width is 9 px on a 300 px view; CycleInterpolator(3) swings back and
			// forth three times in 300 ms and ends where it started. The rotate variant turns up
			// to 3 degrees about the centre.
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.03f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		} else {
			animation = new RotateAnimation(0f, 3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		}
		animation.setInterpolator(new CycleInterpolator(3));
		animation.setDuration(300);
		return animation;
	}

	/**
	 * The image ftbase/name.png of the app's assets. Never null: when the asset can't be read a
	 * plain grey 48x48 image stands in, since the curtains size themselves from it.
	 */
	public static Bitmap loadDrawable(Context context, String name) {
		Bitmap bitmap = null;
		if (context != null && isNotEmpty(name)) {
			InputStream is = null;
			try {
				is = context.getAssets().open("ftbase/" + name + ".png");
				// decodeStream returns null for data it cannot decode, and the grey fallback below
				// covers that too.
				bitmap = BitmapFactory.decodeStream(is);
			} catch (IOException e) {
				AdLog.warn(TAG, "no asset ftbase/" + name + ".png");
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						AdLog.error(TAG, e);
					}
				}
			}
		}
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.GRAY);
		}
		return bitmap;
	}
}
