package com.zalsalin.recommend;

import static com.zalsalin.recommend.Screens.click;
import static com.zalsalin.recommend.Screens.current;
import static com.zalsalin.recommend.Screens.names;
import static com.zalsalin.recommend.Screens.openTab;
import static com.zalsalin.recommend.Screens.played;
import static com.zalsalin.recommend.Screens.text;
import static com.zalsalin.recommend.Screens.texts;
import static com.zalsalin.recommend.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.zalsalin.AppStart;
import com.zalsalin.Main;
import com.zalsalin.R;
import com.zalsalin.sns.ShareActivity;
import com.zalsalin.stub.StubServers;
import com.zalsalin.view.ZalsalinScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ShareItem;
import unnamed.VideoAlbum;
import unnamed.VideoHub;

@RunWith(RobolectricTestRunner.class)
public class AlbumDetailTest {

	/** Category tab, a column, then the play button of one of its albums: the album's detail page. */
	static Activity detail(Main main, int column, String album) {
		ListView albums = albums(main, column);
		int row = names(albums.getAdapter()).indexOf(album);
		click(albums.getChildAt(row).findViewById(R.id.album_play));
		return current(main);
	}

	/** Category tab, then a column: its album list. */
	private static ListView albums(Main main, int column) {
		Activity category = openTab(main, R.id.category_rl);
		ListView columns = (ListView) category.findViewById(R.id.category_listview);
		columns.performItemClick(columns.getChildAt(column), column, column);
		AppStart.idle();
		final ListView albums = (ListView) current(main).findViewById(R.id.category_album_list);
		waitUntil("the column's albums", () -> albums.getAdapter().getCount() > 0 && albums.getChildCount() > 0);
		return albums;
	}

	private static ViewGroup related(final Activity screen) {
		final ViewGroup list = (ViewGroup) screen.findViewById(R.id.linear_album_list);
		waitUntil("related albums", () -> list.getChildCount() > 0);
		return list;
	}

	@Test
	public void albumDetailShowsTheAlbumAndItsRelated_votesCollectsPlaysAndShares() {
		Main main = Screens.start();
		Activity page = detail(main, 0, "Kung Fu Kid");
		assertEquals("Kung Fu Kid", text(page, R.id.album_detail_name));
		assertEquals("00:03:20", text(page, R.id.album_detail_duration));
		assertEquals("A boy learns kung fu from his grandfather", text(page, R.id.album_detail_realinfo));
		ViewGroup definitions = (ViewGroup) page.findViewById(R.id.album_definition);
		assertEquals("[SD, HD]", texts(definitions, View.NO_ID).toString());
		assertEquals("[Office Jokes, Cat Tricks]", texts(related(page), R.id.album_name).toString());

		// the vote and the favourite are posted off the UI thread: the click returns before they are
		// answered, and the count and the toast show once they are
		String tip = text(page, R.id.album_tip);
		page.findViewById(R.id.album_tip).performClick();
		assertEquals(tip, text(page, R.id.album_tip));
		waitUntil("the vote's answer", () -> page.getString(R.string.commit_recommend_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(String.format(page.getString(R.string.album_tip), 13), text(page, R.id.album_tip));
		assertEquals(13, StubServers.voteUpCount(5001));
		click(page.findViewById(R.id.album_step));
		assertEquals(page.getString(R.string.commit_again), ShadowToast.getTextOfLatestToast());
		assertEquals(1, StubServers.voteDownCount(5001));

		page.findViewById(R.id.album_collection).performClick();
		assertEquals(page.getString(R.string.commit_again), ShadowToast.getTextOfLatestToast());
		waitUntil("the favourite's answer", () -> page.getString(R.string.collection_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(VideoHub.userManager.isFavourite(5001));
		click(page.findViewById(R.id.album_collection));
		assertEquals(page.getString(R.string.collection_again), ShadowToast.getTextOfLatestToast());
		assertEquals(5, StubServers.favouriteCount(5001));

		click(definitions.findViewById(1001));
		click(page.findViewById(R.id.album_play_btn));
		assertEquals(1001, played("Kung Fu Kid").getIntExtra("videodefinition", -1));

		click(page.findViewById(R.id.album_share));
		assertEquals("Kung Fu Kid", AppStart.waitForStart(ShareActivity.class, 5000).getStringExtra("videoTitle"));

		click(related(page).getChildAt(0).findViewById(R.id.album_play));
		assertEquals("Office Jokes", text(current(main), R.id.album_detail_name));
		click(current(main).findViewById(R.id.return_btn));
		assertEquals("Movies", text(current(main), R.id.second_class_titlebar));
	}

	@Test
	public void seriesDetailShowsItsEpisodesEachPlaying_andVotesAndCollectsAsAnAlbum() {
		Main main = Screens.start();
		Activity page = detail(main, 2, "Family Tree");
		assertEquals("Family Tree", text(page, R.id.spcialalbum_detail_name));
		assertEquals("[Episode 1, Episode 2, Episode 3]", texts(page.findViewById(R.id.episodesinfo), View.NO_ID).toString());
		assertEquals("[Night Shift]", texts(related(page), R.id.album_name).toString());
		click(related(page).getChildAt(0));
		played("Night Shift");

		ViewGroup definitions = (ViewGroup) page.findViewById(R.id.specialalbum_definition);
		assertEquals("[SD, HD]", texts(definitions, View.NO_ID).toString());
		click(definitions.findViewById(1001));
		click(page.findViewById(R.id.episodesinfo).findViewById(2));
		Intent episode = played("Family Tree");
		assertEquals(1, episode.getIntExtra("episodesid", -1));
		assertEquals(1001, episode.getIntExtra("videodefinition", -1));

		String step = text(page, R.id.specialalbum_step);
		page.findViewById(R.id.specialalbum_step).performClick();
		assertEquals(step, text(page, R.id.specialalbum_step));
		waitUntil("the vote's answer", () -> page.getString(R.string.commit_recommend_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(String.format(page.getString(R.string.album_step), 1), text(page, R.id.specialalbum_step));
		assertEquals(1, StubServers.voteDownCount(6001));
		page.findViewById(R.id.specialalbum_collection).performClick();
		assertEquals(page.getString(R.string.commit_recommend_success), ShadowToast.getTextOfLatestToast());
		waitUntil("the favourite's answer", () -> page.getString(R.string.collection_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, StubServers.favouriteCount(6001));
	}

	@Test
	public void aSeriesWithHdAloneOpensOfferingJustHd() {
		Main main = Screens.start();
		ListView albums = albums(main, 2);
		int row = names(albums.getAdapter()).indexOf("Family Tree");
		((VideoAlbum) albums.getAdapter().getItem(row)).extras.removeIf(definition -> "1000".equals(((ShareItem) definition).imageUrl));
		click(albums.getChildAt(row).findViewById(R.id.album_play));
		Activity page = current(main);
		assertEquals("Family Tree", text(page, R.id.spcialalbum_detail_name));
		RadioGroup definitions = (RadioGroup) page.findViewById(R.id.specialalbum_definition);
		assertEquals("[HD]", texts(definitions, View.NO_ID).toString());
		assertEquals(1001, definitions.getCheckedRadioButtonId());
	}

	@Test
	public void relatedAlbumsArePagedByLimitAsTheDetailScrolls() {
		Main main = Screens.start();
		Activity page = detail(main, 0, "Cat Tricks");
		final ViewGroup list = related(page);
		assertEquals(8, list.getChildCount());
		final ZalsalinScrollView scroll = (ZalsalinScrollView) page.findViewById(R.id.albumdetail_ScrollView);
		for (final int shown : new int[] { 28, 32 }) {
			waitUntil(shown + " related albums", () -> {
				scroll.scrollTo(0, scroll.getScrollY() == 0 ? 10000 : 0);
				return list.getChildCount() == shown;
			});
		}
		assertEquals(32, VideoHub.getAlbumRelationChannel().index);
	}
}
