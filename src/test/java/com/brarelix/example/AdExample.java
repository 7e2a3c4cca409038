/*
 * Runs the ad example end to end and prints what each ad view shows. show() starts AdServer,
 * builds AdExampleActivity and idles until the banner, both curtains and the push dialog are up,
 * closes the HTML5 banner's page, writes the screen to a PNG and asks for an interstitial. It then
 * destroys the activity and builds a second one, which should show the start ad the first kept and
 * send the queued click reports. shows() walks a view tree and collects visible texts, bitmap
 * sizes with their centre colour, and web page URLs, and AdRun uses it for its own checks.
 */
package com.brarelix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelix.stub.AdServer;
import com.zalsalin.AppStart;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The ad example (README): starts the stand-in ad server, runs AdExampleActivity until its ads
 * show, prints what each ad view shows and writes the screen to target/ad-example.png; a second
 * start shows the full-screen start ad kept by the first. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdExample {

	@Test
	public void show() throws Exception {
		AdServer.start();
		ActivityController<AdExampleActivity> controller = Robolectric.buildActivity(AdExampleActivity.class).setup();
		final AdExampleActivity a = controller.get();
		// The wait ends only when all four are up: the banner has content added beside its first
		// child, both curtains are visible and the push has opened an AlertDialog.
		waitFor(() -> a.banner.getChildCount() > 1 && a.doorCurtain.getVisibility() == View.VISIBLE
				&& a.windowCurtain.getVisibility() == View.VISIBLE && ShadowAlertDialog.getLatestAlertDialog() != null);
		// The first request the server logged is the one this start sent.
		Map<String, String> request = AdServer.getRequests().get(0);
		System.out.println("== ad request: pid=" + request.get("pid") + " channelid=" + request.get("channelid") + " adtype="
				+ request.get("adtype"));
		System.out.println("banner:" + shows(a.banner));
		ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
		// The HTML5 banner's page is the last view added to the decor, lying over the window.
		View page = decor.getChildAt(decor.getChildCount() - 1);
		System.out.println("html5 banner:" + shows(a.html5Banner) + ", its page over the window:" + shows(page));
		// the page's close control
		((ViewGroup) page).getChildAt(1).performClick();
		// Idling runs what the close click posted before the curtains are read.
		idle();
		System.out.println("door curtain:" + shows(a.doorCurtain));
		System.out.println("window curtain:" + shows(a.windowCurtain));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("push: \"" + shadowOf(dialog).getMessage() + "\" ["
				+ dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
		// The screen is written before the interstitial button is pressed, so the PNG shows the
		// banners and curtains without an interstitial.
		write(a.getWindow().getDecorView(), new File("target/ad-example.png"));
		a.insertButton.performClick();
		idle();
		// insertView stays null when the pool had nothing to give.
		System.out.println("interstitial:" + (a.insertView == null ? " none" : shows(a.insertView)));
		controller.pause().stop().destroy();

		// The second activity shows the stored start ad from its onCreate, so startView is already
		// set right after setup.
		ActivityController<AdExampleActivity> again = Robolectric.buildActivity(AdExampleActivity.class).setup();
		System.out.println("full-screen start ad, second start:"
				+ (again.get().startView == null ? " none" : shows(again.get().startView)));
		// its first fetch cycle sends the reports queued by the interstitial and the start ad
		waitFor(() -> AdServer.getReports().stream().filter(r -> r.endsWith("ev=click")).count() >= 2);
		again.pause().stop().destroy();
		System.out.println("== reports: " + AdServer.getReports());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper with short real sleeps until the condition holds, or fails after 20 s. */
	static void waitFor(BooleanSupplier condition) {
		AppStart.waitUntil("the ads", condition, 20000);
	}

	/** The texts, image sizes and colours and page URLs that a view shows. */
	public static String shows(View view) {
		// The View.class filter lets every view's content count.
		return shows(view, View.class);
	}

	public static String shows(View view, Class<? extends View> only) {
		StringBuilder out = new StringBuilder();
		collect(view, only, out);
		return out.toString();
	}

	private static void collect(View view, Class<? extends View> only, StringBuilder out) {
		// An invisible view is skipped with its whole subtree, so hidden ad content never appears
		// in the text.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (only.isInstance(view)) {
			// A text view with empty text adds nothing; a Button is a TextView, so its label
			// counts as text.
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				out.append(" \"").append(((TextView) view).getText()).append('"');
			} else if (view instanceof ImageView) {
				image(((ImageView) view).getDrawable(), out);
			} else if (view instanceof WebView) {
				out.append(" page ").append(shadowOf((WebView) view).getLastLoadedUrl());
			}
		}
		// A WebView is a ViewGroup, but its children are not walked; only its last URL is taken.
		if (view instanceof ViewGroup && !(view instanceof WebView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), only, out);
			}
		}
	}

	private static void image(Drawable drawable, StringBuilder out) {
		// Only bitmap drawables add output, as size and the colour of the middle pixel; a 100x50
		// bitmap samples (50,25), masked to its six RGB hex digits.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			Bitmap b = ((BitmapDrawable) drawable).getBitmap();
			out.append(String.format(" image %dx%d #%06x", b.getWidth(), b.getHeight(),
					b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xffffff));
		}
	}

	static void write(View decor, File png) throws Exception {
		// The bitmap takes the decor's laid-out size; a decor with zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality of 100 has no effect on the file.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screen written to " + png.getAbsolutePath());
	}
}
