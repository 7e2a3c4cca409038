/*
 * Plays a news video and a trailer reached through the room tab's menus in Main, and checks
 * PlayerActivity's controls and the film stats it records. room presses the room tab and play
 * waits for PlayerActivity to start. Each navigation step is followed by settle so the next tab is
 * ready before it is used. assertStats turns the TIME, DURATION and NAME placeholders into
 * patterns and matches the last two rows of AppConfig.currentPlayer's exported video log, so
 * variable fields are not compared.
 */
package com.zalsalin.player;

import static com.zalsalin.player.Players.settle;
import static com.zalsalin.player.Players.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalsalin.AppStart;
import com.zalsalin.Main;
import com.zalsalin.R;
import com.zalsalin.movie.player.PlayerActivity;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class FilmPlayerTest {

	/**
	 * Sources are checked as this base plus a file name.
	 */
	static final String MEDIA = "http://api.service.example:9696/media/";

	@Before
	public void host() {
		Players.host();
	}

	@Test
	public void aNewsVideoAndATrailerPlayWithTheirControlsAndTheFilmStatsRecordStartAndEnd() {
		Main main = AppStart.toMain();
		Activity hub = room(main);
		hub.findViewById(R.id.xf_fm_filmandtelevision_news_rl).performClick();
		settle();
		((ViewGroup) AppStart.tab(main, "recommendnews").findViewById(R.id.fm_linear_list)).getChildAt(1).performClick();
		settle();
		AdapterView<?> gallery = (AdapterView<?>) AppStart.tab(main, "albumdetail").findViewById(R.id.fm_news_detail_gallery);
		// Clicks the first visible gallery item at its own position.
		gallery.performItemClick(gallery.getChildAt(0), gallery.getFirstVisiblePosition(), 0);
		PlayerActivity player = play();
		MediaPlayer mp = PlayerActivity.getMediaPlayer(player);
		assertEquals(MEDIA + "n12.mp4", source(mp));
		assertTrue(mp.isPlaying());

		View toggle = player.findViewById(R.id.fm_play_botton);
		toggle.performClick();
		assertFalse(mp.isPlaying());
		toggle.performClick();
		assertTrue(mp.isPlaying());
		// a tap shows the controls; a drag of the bar to its middle seeks there
		player.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		settle();
		Players.seek((SeekBar) player.findViewById(R.id.fm_progressBar), 0.5f);
		assertEquals(Players.LENGTH / 2, mp.getCurrentPosition(), 2000);
		View stretch = player.findViewById(R.id.fm_togglebutton);
		stretch.performClick();
		stretch.performClick();
		assertEquals(player.getResources().getDisplayMetrics().widthPixels, player.findViewById(R.id.fm_video_view).getLayoutParams().width);

		// played to its end: the player closes and the stats hold its start and finished end
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Players.LENGTH));
		settle();
		assertTrue(player.isFinishing());
		// Compared with the trailer's rows below, the end row's last field is 1 here and 0 there.
		assertStats("102,05,TIME,,12,1,1000,NAME,21,", "103,06,TIME,DURATION,12,1,1000,NAME,21,1");

		// a trailer: back to the room tab, its trailers, a film, play; then back before the end
		AppStart.tab(main, "albumdetail").findViewById(R.id.fm_return_btn_second).performClick();
		settle();
		AppStart.tab(main, "recommendnews").findViewById(R.id.fm_return_btn_second).performClick();
		settle();
		hub.findViewById(R.id.xf_fm_filmandtelevision_prevue_rl).performClick();
		settle();
		((ListView) AppStart.tab(main, "prevue").findViewById(R.id.fm_common_prevue_listview)).getChildAt(2).findViewById(R.id.album_play).performClick();
		settle();
		AppStart.tab(main, "albumdetail").findViewById(R.id.album_play_btn).performClick();
		player = play();
		mp = PlayerActivity.getMediaPlayer(player);
		assertEquals(MEDIA + "f300_t1_sd.mp4", source(mp));
		assertTrue(mp.isPlaying());
		player.findViewById(R.id.fm_backbutton).performClick();
		assertTrue(player.isFinishing());
		// a trailer's detail plays it without a content id, under the trailer column
		assertStats("102,05,TIME,,,1,1000,NAME,41,", "103,06,TIME,DURATION,,1,1000,NAME,41,0");
	}

	/** The last two rows of the film stats: a play's start and its end (TIME, DURATION, NAME stand for any). */
	static void assertStats(String start, String end) {
		// Rows are split on CRLF, and the last two are the latest play's start and end.
		String[] rows = AppConfig.currentPlayer.exportVideoLog().toString().split("\r\n");
		assertTrue(rows[rows.length - 2], rows[rows.length - 2].matches(pattern(start)));
		assertTrue(rows[rows.length - 1], rows[rows.length - 1].matches(pattern(end)));
	}

	private static String pattern(String row) {
		// TIME becomes eight digits, a colon and six digits; DURATION becomes digits and colons;
		// NAME becomes any run without a comma. The rest of each row is matched as written.
		return row.replace("TIME", "\\d{8}:\\d{6}").replace("DURATION", "[\\d:]+").replace("NAME", "[^,]*");
	}

	static Activity room(Main main) {
		// A bare ACTION_DOWN, as in Steps.press, because the bottom bar acts on the press.
		main.findViewById(R.id.room_rl).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		settle();
		return AppStart.tab(main, "combinationinterface");
	}

	static PlayerActivity play() {
		return Players.show(PlayerActivity.class, AppStart.waitForStart(PlayerActivity.class, 3000), R.id.fm_video_view).get();
	}
}
