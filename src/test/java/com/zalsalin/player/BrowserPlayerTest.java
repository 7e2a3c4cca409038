/*
 * Tests the launch of a build whose raw/zalsalin carries a link. The splash goes straight to
 * BrowerPlayerActivity, which plays that link and supports play toggling, seeking and stretching,
 * and releases its media player when it closes. A later launch then reaches Main. BuiltWithLink
 * shadows Resources so that only R.raw.zalsalin returns the marker line and link, while other raw
 * resources go through the real method. The second test breaks the stream through the error
 * callback and checks that the player closes.
 */
package com.zalsalin.player;

import static com.zalsalin.player.Players.settle;
import static com.zalsalin.player.Players.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import com.zalsalin.AppStart;
import com.zalsalin.R;
import com.zalsalin.SplashActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserPlayerTest.BuiltWithLink.class)
public class BrowserPlayerTest {

	/**
	 * The player must set this link, which the shadowed resource hands out, as its source.
	 */
	static final String LINK = "http://cds.videoserver.example:10080/media/5003_sd.mp4";

	/** A host's build of the app whose raw/zalsalin carries the marker and a link. */
	@Implements(Resources.class)
	public static class BuiltWithLink extends ShadowResources {
		/**
		 * The shadowed Resources instance, needed to reach its real openRawResource.
		 */
		@RealObject
		private Resources resources;

		@Implementation
		protected InputStream openRawResource(int id) {
			if (id == R.raw.zalsalin) {
				// Two lines: the marker, then a zalsalin= line with the link.
				return new ByteArrayInputStream(("zalsalin\nzalsalin=" + LINK + "\n").getBytes());
			}
			// The Direct reflector calls the original method past this shadow; calling
			// resources.openRawResource would re-enter the shadow.
			return reflector(Raw.class, resources).openRawResource(id);
		}

		@ForType(Resources.class)
		interface Raw {
			@Direct
			InputStream openRawResource(int id);
		}
	}

	@Test
	public void theFirstLaunchPlaysTheRawLinkWithItsControlsAndLaterLaunchesGoToMain() {
		Players.host();
		Robolectric.buildActivity(SplashActivity.class).setup();
		// The splash must start the player within 3000 ms, and the returned intent builds the
		// activity.
		Intent intent = AppStart.waitForStart(BrowerPlayerActivity.class, 3000);
		BrowerPlayerActivity player = Players.show(BrowerPlayerActivity.class, intent, R.id.fm_video_view).get();
		MediaPlayer mp = BrowerPlayerActivity.getMediaPlayer(player);
		assertEquals(LINK, source(mp));
		assertTrue(mp.isPlaying());

		View toggle = player.findViewById(R.id.fm_play_botton);
		toggle.performClick();
		assertFalse(mp.isPlaying());
		toggle.performClick();
		assertTrue(mp.isPlaying());

		// a tap shows the controls; a drag of the bar to its middle seeks there
		player.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		settle();
		SeekBar bar = (SeekBar) player.findViewById(R.id.fm_progressBar);
		assertEquals("01:00", ((TextView) player.findViewById(R.id.fm_end_time)).getText().toString());
		Players.seek(bar, 0.5f);
		// Seeking to half the bar must land within 2000 ms of half of Players.LENGTH.
		assertEquals(Players.LENGTH / 2, mp.getCurrentPosition(), 2000);
		// the stretch toggle gives the video its own size, then the screen's
		View stretch = player.findViewById(R.id.fm_togglebutton);
		View surface = player.findViewById(R.id.fm_video_view);
		stretch.performClick();
		// The first stretch click sizes the surface to the video's width, and the second sizes it
		// to the screen's width.
		assertEquals(mp.getVideoWidth(), surface.getLayoutParams().width);
		stretch.performClick();
		assertEquals(player.getResources().getDisplayMetrics().widthPixels, surface.getLayoutParams().width);

		player.findViewById(R.id.fm_backbutton).performClick();
		assertTrue(player.isFinishing());
		// Once the back button finishes the activity, its media player is null.
		assertNull(BrowerPlayerActivity.getMediaPlayer(player));

		// a later launch goes on to Main
		AppStart.toMain();
	}

	@Test
	public void aStreamThatBreaksClosesThePlayer() {
		Players.host();
		Robolectric.buildActivity(SplashActivity.class).setup();
		BrowerPlayerActivity player = Players.show(BrowerPlayerActivity.class, AppStart.waitForStart(BrowerPlayerActivity.class, 3000), R.id.fm_video_view).get();
		// An IO error through the error listener stands in for a broken stream.
		shadowOf(BrowerPlayerActivity.getMediaPlayer(player)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		assertTrue(player.isFinishing());
		assertNull(BrowerPlayerActivity.getMediaPlayer(player));
	}
}
