/*
 * Sets up the Robolectric side of playback for the player tests. host registers each URL that
 * StubServers lists with ShadowMediaPlayer as a source LENGTH ms long, and must run before any
 * player is built. show builds and sets up an activity, then fires its surface callbacks by hand.
 * seek and settle feed input and let queued work run, so callers can assert right after.
 */
package com.zalsalin.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import com.zalsalin.AppStart;
import com.zalsalin.stub.StubServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** Test side: the phone's part in playing, for the players' tests. */
class Players {

	/** Each of the stand-in's media files plays this long. */
	static final int LENGTH = 60000;

	/** The phone's media stack decodes the stand-in's files; its settings hold a screen brightness. */
	static void host() {
		for (String url : StubServers.mediaUrls()) {
			// MediaInfo takes a duration and a preparation delay, so every source lasts LENGTH ms
			// and prepares at once.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
		}
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
	}

	/** Runs the activity a started intent names until its video surface exists, as a phone's window does. */
	static <T extends Activity> ActivityController<T> show(Class<T> cls, Intent intent, int surfaceId) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		// Robolectric makes no real surface, so each callback the activity registered on the
		// view's fake holder is told surfaceCreated by hand; the cast fails if surfaceId is not a
		// SurfaceView.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) controller.get().findViewById(surfaceId)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		settle();
		return controller;
	}

	/** A tap on the bar at a fraction of its width. */
	static void seek(SeekBar bar, float at) {
		// Down then up at one spot, 1 px from the top: at 0.5 on a 400 px wide bar, both events
		// touch x = 200.
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * at, 1, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * at, 1, 0));
		settle();
	}

	static String source(MediaPlayer mp) {
		return String.valueOf(shadowOf(mp).getSourceUri());
	}

	/**
	 * Six rounds of AppStart.idle and a 50 ms sleep, about 300 ms in all, give work on other
	 * threads time to post back and the posted tasks a turn to run.
	 */
	static void settle() {
		for (int i = 0; i < 6; i++) {
			AppStart.idle();
			AppStart.sleep(50);
		}
	}
}
