/*
 * Starts the video players from Main's tabs and checks which stream each one plays and how its
 * controls behave. albumDetail walks from the recommend tab to a column and then to an item's
 * detail tab; play presses a play button, runs the PlayerActivity that was started, and keeps its
 * controller in shown so the test can destroy it before opening another. The checks cover: the
 * chosen definition, play and pause, seeking, the size toggle, the detail and recommend tabs, play
 * counts and records, the next episode playing when one ends, voting, collecting and sharing,
 * related series and HD series, and players given no stream. The last test covers brightness
 * against volume and keeping the player through a turn of the phone.
 */
package com.zalsalin.player;

import static com.zalsalin.player.Players.settle;
import static com.zalsalin.player.Players.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.zalsalin.AppStart;
import com.zalsalin.Main;
import com.zalsalin.R;
import com.zalsalin.sns.ShareActivity;
import com.zalsalin.stub.StubServers;

import unnamed.ShareItem;
import unnamed.SpecialAlbum;
import unnamed.VideoAlbum;
import unnamed.VideoHub;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

	/**
	 * Stream URLs are this base plus the video id and a definition suffix, for example
	 * "5001_hd.mp4".
	 */
	static final String MEDIA = "http://cds.videoserver.example:10080/media/";

	/**
	 * The controller of the player last started by play(); it is torn down by hand before the same
	 * test opens another player.
	 */
	private ActivityController<PlayerActivity> shown;

	@Before
	public void host() {
		Players.host();
	}

	@Test
	public void albumDetailPlaysTheChosenDefinitionWithControlsTabsNextEpisodeCountAndRecord() {
		Main main = AppStart.toMain();
		Activity detail = albumDetail(main, 0, 0);
		// The view with id 1001 is clicked before play, and the stream asserted afterwards ends in
		// "_hd".
		detail.findViewById(1001).performClick();
		PlayerActivity player = play(detail.findViewById(R.id.album_play_btn));
		MediaPlayer mp = PlayerActivity.getMediaPlayer(player);
		assertEquals(MEDIA + "5001_hd.mp4", source(mp));
		assertTrue(mp.isPlaying());

		View toggle = player.findViewById(R.id.play_botton);
		toggle.performClick();
		assertFalse(mp.isPlaying());
		toggle.performClick();
		assertTrue(mp.isPlaying());
		// the handle's right edge less 44 dp is its place on the bar: drag it to the middle
		View handle = player.findViewById(R.id.new_player_drap_handle);
		// The handle's bar position is its right edge minus 44 dp, so moving it by max / 2 + 44 dp
		// − right places it at max / 2; the position then matches half the length to within 2000
		// ms.
		drag(handle, PlayerActivity.getProgressBar(player).getMax() / 2 + player.dpToPx(player, 44) - handle.getRight());
		settle();
		assertEquals(Players.LENGTH / 2, mp.getCurrentPosition(), 2000);
		View stretch = player.findViewById(R.id.togglebutton);
		// Two toggles bring the video back to a width equal to the screen's width in pixels.
		stretch.performClick();
		stretch.performClick();
		assertEquals(player.getResources().getDisplayMetrics().widthPixels, player.findViewById(R.id.video_view).getLayoutParams().width);

		tap(player, R.id.player_detail);
		assertEquals("Kung Fu Kid", text(player, R.id.player_video_detail_title));
		tap(player, R.id.player_recommend);
		assertEquals("Office Jokes", text(player, R.id.player_recommend_item_content_title));

		// The count is read before leaving; the back button's count request stores the new count,
		// plays + 1, as the video's tag.
		int plays = StubServers.playCount(5001);
		player.findViewById(R.id.backbutton).performClick();
		waitForTag(PlayerActivity.getCurrentVideo(player), plays + 1);
		assertTrue(player.isFinishing());
		assertTrue(VideoHub.userManager.isInPlayRecord(5001));
		shown.pause().stop().destroy();

		// back to the recommend tab, then the series' first episode; when it ends the next one plays
		detail.findViewById(R.id.return_btn).performClick();
		settle();
		AppStart.tab(main, main.getTabHost().getCurrentTabTag()).findViewById(R.id.return_btn).performClick();
		settle();
		player = play(albumDetail(main, 2, 0).findViewById(R.id.specialalbum_play_btn));
		assertEquals(MEDIA + "6002_sd.mp4", source(PlayerActivity.getMediaPlayer(player)));
		VideoAlbum first = PlayerActivity.getCurrentVideo(player);
		plays = StubServers.playCount(6002);
		// Idling the main looper for the clip's length plus one second runs the video to its end,
		// so the completion starts episode 2, 6003.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Players.LENGTH + 1000));
		settle();
		assertEquals(MEDIA + "6003_sd.mp4", source(PlayerActivity.getMediaPlayer(player)));
		assertEquals("Episode 2", text(player, R.id.player_title));
		// the episode that ended is the one counted
		waitForTag(first, plays + 1);
		assertTrue(VideoHub.userManager.isInPlayRecord(6003));
		// vote for it, collect it, share it
		int votes = StubServers.voteUpCount(6003), favourites = StubServers.favouriteCount(6003);
		tap(player, R.id.player_detail);
		final String voted = player.getString(R.string.commit_recommend_success);
		player.findViewById(R.id.player_video_tip_album).performClick();
		// the vote is posted off the UI thread: the click returns before it is answered
		assertFalse(voted.equals(ShadowToast.getTextOfLatestToast()));
		AppStart.waitUntil("the vote's answer", () -> voted.equals(ShadowToast.getTextOfLatestToast()), 15000);
		player.findViewById(R.id.player_favourite).performClick();
		AppStart.waitUntil("the favourite", () -> VideoHub.userManager.isFavourite(6003), 15000);
		assertEquals(votes + 1, StubServers.voteUpCount(6003));
		assertEquals(favourites + 1, StubServers.favouriteCount(6003));
		player.findViewById(R.id.player_share).performClick();
		// Share must start ShareActivity within one second.
		AppStart.waitForStart(ShareActivity.class, 1000);

		tap(player, R.id.player_selections);
		ViewGroup episodes = (ViewGroup) player.findViewById(R.id.player_episodesinfo);
		((ViewGroup) episodes.getChildAt(0)).getChildAt(2).performClick();
		settle();
		assertEquals(MEDIA + "6004_sd.mp4", source(PlayerActivity.getMediaPlayer(player)));
		tap(player, R.id.player_recommend);
		assertEquals("Night Shift", text(player, R.id.player_recommend_item_content_title));
		// The recommend icon plays that item's stream, 6011, and it must be playing.
		player.findViewById(R.id.player_recommend_item_content_icon).performClick();
		settle();
		assertEquals(MEDIA + "6011_sd.mp4", source(PlayerActivity.getMediaPlayer(player)));
		assertTrue(PlayerActivity.getMediaPlayer(player).isPlaying());
	}

	@Test
	public void aRelatedSeriesPlaysItsOwnStreamWhicheverDefinitionPlayedBefore() {
		PlayerActivity player = play(albumDetail(AppStart.toMain(), 0, 0).findViewById(R.id.album_play_btn));
		// The film plays at definition 1000, and the related series must ignore that.
		assertEquals(1000, PlayerActivity.getDefinition(player));
		// a related series whose first episode comes in HD only
		SpecialAlbum series = new SpecialAlbum();
		SpecialAlbum episode = new SpecialAlbum();
		ShareItem hd = new ShareItem();
		// The episode's single extra carries the HD stream's URL in its title field.
		hd.id = "HD";
		hd.imageUrl = "1001";
		hd.title = MEDIA + "6003_hd.mp4";
		episode.extras.add(hd);
		series.items.add(episode);
		VideoHub.getPlayVideoRelationChannel().items.add(series);
		View icon = new View(player);
		// The icon's tag is the series' index, the last in the related channel, and the selection
		// listener reads it to pick the series.
		icon.setTag(VideoHub.getPlayVideoRelationChannel().items.size() - 1);
		PlayerActivity.getSelectionClickListener(player).onClick(icon);
		settle();
		assertEquals(MEDIA + "6003_hd.mp4", source(PlayerActivity.getMediaPlayer(player)));
	}

	@Test
	public void aSeriesInHdPlaysEachOfItsEpisodesInHd() {
		Activity detail = albumDetail(AppStart.toMain(), 2, 0);
		detail.findViewById(1001).performClick();
		// Episode views have ids 1 to 3, and each maps to stream 6001 + episode, so episode 1
		// plays 6002_hd.
		for (int episode = 1; episode <= 3; episode++) {
			PlayerActivity player = play(detail.findViewById(R.id.episodesinfo).findViewById(episode));
			assertEquals(MEDIA + (6001 + episode) + "_hd.mp4", source(PlayerActivity.getMediaPlayer(player)));
			shown.pause().stop().destroy();
		}
	}

	@Test
	public void withNoStreamToPlayNoPlayerStartsAndTheSizeToggleChangesNothing() {
		albumDetail(AppStart.toMain(), 0, 0).findViewById(R.id.album_play_btn).performClick();
		// Kung Fu Kid comes in SD and HD only
		Intent shd = AppStart.waitForStart(PlayerActivity.class, 3000).putExtra("videodefinition", 1002);
		PlayerActivity player = Players.show(PlayerActivity.class, shd, R.id.video_view).get();
		assertNull(PlayerActivity.getMediaPlayer(player));
		assertToggleKeepsSize(player, R.id.togglebutton, R.id.video_view);
		// a film with a blank stream, a link with an empty one
		com.zalsalin.movie.player.PlayerActivity film = Players.show(com.zalsalin.movie.player.PlayerActivity.class,
				new Intent().putExtra("playurl", " "), R.id.fm_video_view).get();
		assertNull(com.zalsalin.movie.player.PlayerActivity.getMediaPlayer(film));
		assertToggleKeepsSize(film, R.id.fm_togglebutton, R.id.fm_video_view);
		BrowerPlayerActivity link = Players.show(BrowerPlayerActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("zalsalin://play?playurl=")), R.id.fm_video_view).get();
		assertNull(BrowerPlayerActivity.getMediaPlayer(link));
		assertToggleKeepsSize(link, R.id.fm_togglebutton, R.id.fm_video_view);
	}

	/**
	 * The same LayoutParams object before and after the click shows the toggle changed no size.
	 */
	private static void assertToggleKeepsSize(Activity player, int toggle, int video) {
		ViewGroup.LayoutParams before = player.findViewById(video).getLayoutParams();
		player.findViewById(toggle).performClick();
		assertSame(before, player.findViewById(video).getLayoutParams());
	}

	@Test
	public void inBrightnessModeTheBarSetsTheScreenAndAVolumeKeyOnlyTheVolume_andTurningThePhoneKeepsThePlayer() throws Exception {
		PlayerActivity player = play(albumDetail(AppStart.toMain(), 0, 1).findViewById(R.id.album_play_btn));
		player.findViewById(R.id.player_setting_select_tb).performClick();
		SeekBar brightness = (SeekBar) player.findViewById(R.id.brightnessbar);
		assertEquals(View.VISIBLE, brightness.getVisibility());
		// The asserted brightness of 0.2 equals 51 / 255.
		brightness.setProgress(51);
		assertEquals(0.2f, player.getWindow().getAttributes().screenBrightness, 0.01f);

		// the phone turns the volume up on the key, then the player hears of it
		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		// The volume is raised by 2 through AudioManager before the key is sent; the bar must
		// follow it while the brightness stays at 0.2.
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC) + 2;
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		player.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		AppStart.idle();
		assertEquals(volume, ((SeekBar) player.findViewById(R.id.volumebar)).getProgress());
		assertEquals(0.2f, player.getWindow().getAttributes().screenBrightness, 0.01f);

		// the player is held in landscape: turning the phone keeps the player and its video
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
				player.getPackageManager().getActivityInfo(player.getComponentName(), 0).screenOrientation);
		MediaPlayer mp = PlayerActivity.getMediaPlayer(player);
		Configuration portrait = new Configuration(player.getResources().getConfiguration());
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		// A portrait configuration change must keep the same activity and the same media player,
		// so playback is not rebuilt.
		shown.configurationChange(portrait);
		assertSame(player, shown.get());
		assertSame(mp, PlayerActivity.getMediaPlayer(player));
	}

	/** Main's recommend tab → a row's "more" → the column's list → an item's play button: its detail tab. */
	static Activity albumDetail(Main main, int row, int item) {
		ViewGroup rows = (ViewGroup) AppStart.tab(main, "recommend").findViewById(R.id.recommend_channe_list);
		rows.getChildAt(row).findViewById(R.id.recommend_channelmore).performClick();
		settle();
		Activity column = AppStart.tab(main, main.getTabHost().getCurrentTabTag());
		((ListView) column.findViewById(R.id.category_album_list)).getChildAt(item).findViewById(R.id.album_play).performClick();
		settle();
		return AppStart.tab(main, "albumdetail");
	}

	/** Presses a detail screen's play button and runs the player it starts. */
	private PlayerActivity play(View button) {
		button.performClick();
		shown = Players.show(PlayerActivity.class, AppStart.waitForStart(PlayerActivity.class, 3000), R.id.video_view);
		return shown.get();
	}

	/** The play count that countplay.jsp answers is kept as the video's tag. */
	static void waitForTag(VideoAlbum video, int plays) {
		// Settles up to 20 times for the count's answer to land in the tag, then asserts it.
		for (int i = 0; i < 20 && !String.valueOf(plays).equals(video.getTag()); i++) {
			settle();
		}
		assertEquals(String.valueOf(plays), video.getTag());
	}

	/** A tap on the video shows the controls; then a tab button. */
	static void tap(PlayerActivity player, int tab) {
		// A touch at (10, 10) shows the controls so the tab button can be clicked.
		player.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		player.findViewById(tab).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void drag(View view, int dx) {
		// The drag begins 10 px in from the view's left edge and 5 px down from its top, moves
		// halfway, then the full dx, and lifts there.
		float x = view.getLeft() + 10, y = view.getTop() + 5;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y, 0));
	}
}
