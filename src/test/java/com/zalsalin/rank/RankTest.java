/*
 * Walks the rank tab. The fixed most-played and most-collected ranks and each catalogue column all
 * open CommonVideoRankActivity, and each ranked list is checked by its first albums. top waits for
 * the first page, expects it to hold 20 albums, and returns the first count names. Returning must
 * bring back the very same rank screen, not a new one.
 */
package com.zalsalin.rank;

import static com.zalsalin.recommend.Screens.click;
import static com.zalsalin.recommend.Screens.current;
import static com.zalsalin.recommend.Screens.names;
import static com.zalsalin.recommend.Screens.openTab;
import static com.zalsalin.recommend.Screens.text;
import static com.zalsalin.recommend.Screens.texts;
import static com.zalsalin.recommend.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalsalin.Main;
import com.zalsalin.R;
import com.zalsalin.recommend.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankTest {

	/** The first albums of the ranked list on screen, once its first page is in. */
	private static String top(Main main, String title, int count) {
		Activity screen = current(main);
		assertEquals(CommonVideoRankActivity.class, screen.getClass());
		assertEquals(title, text(screen, R.id.second_class_titlebar));
		final ListView albums = (ListView) screen.findViewById(R.id.rank_album_list);
		// The list fills from a background call, so the adapter is polled until it has rows.
		waitUntil(title + "'s albums", () -> albums.getAdapter().getCount() > 0);
		assertEquals(20, albums.getAdapter().getCount());
		return names(albums.getAdapter()).subList(0, count).toString();
	}

	@Test
	public void rankTabOpensTheFixedAndTheCatalogueRanks_eachWithItsRankedList_backReturns() {
		Main main = Screens.start();
		Activity rank = openTab(main, R.id.rank_rl);
		ListView columns = (ListView) rank.findViewById(R.id.rank_column_list);
		assertEquals("[Most voted, Top rated]", texts(columns, R.id.commoncolumn_text).toString());

		click(rank.findViewById(R.id.rank_most_play_rl));
		assertEquals("[Olympics Highlights, Football Weekly, Kung Fu Kid]", top(main, rank.getString(R.string.rank_most_play), 3));
		// From the most-played screen, its collection button switches to the most-collected rank.
		click(current(main).findViewById(R.id.rank_most_collection_tv));
		assertEquals("[Olympics Highlights, Kung Fu Kid]", top(main, rank.getString(R.string.rank_most_collection), 2));
		click(current(main).findViewById(R.id.return_btn));
		assertSame(rank, current(main));

		// Position 1 and id 1 of the catalogue list open its second column, Top rated.
		columns.performItemClick(columns.getChildAt(1), 1, 1);
		assertEquals("[Olympics Highlights, Family Tree, Kung Fu Kid]", top(main, "Top rated", 3));
		// The rank screen shows every catalogue column as a tab; tapping the first switches in
		// place to Most voted.
		ViewGroup columnTabs = (ViewGroup) current(main).findViewById(R.id.rank_columns);
		assertEquals("[Most voted, Top rated]", texts(columnTabs, View.NO_ID).toString());
		click(columnTabs.getChildAt(0));
		assertEquals("[Olympics Highlights, Kung Fu Kid, Football Weekly]", top(main, "Most voted", 3));
		click(current(main).findViewById(R.id.return_btn));
		assertSame(rank, current(main));
	}
}
