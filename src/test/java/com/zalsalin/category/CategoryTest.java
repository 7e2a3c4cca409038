/*
 * Drives the category tab through the Screens helpers against the served data. The first test
 * lists the columns, opens a column's albums, switches column tabs, plays an album, opens the
 * originality list and returns with the back button. The second checks that the Clips albums hold
 * twenty at first and thirty after the list is scrolled to its end. albums() is the shared check
 * that the current screen is a CommonVideoCategoryActivity with the expected title, waiting for
 * its first page.
 */
package com.zalsalin.category;

import static com.zalsalin.recommend.Screens.click;
import static com.zalsalin.recommend.Screens.current;
import static com.zalsalin.recommend.Screens.names;
import static com.zalsalin.recommend.Screens.openTab;
import static com.zalsalin.recommend.Screens.played;
import static com.zalsalin.recommend.Screens.text;
import static com.zalsalin.recommend.Screens.texts;
import static com.zalsalin.recommend.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalsalin.Main;
import com.zalsalin.R;
import com.zalsalin.recommend.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.VideoHub;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	/** The album list a tab of the category screens shows, once its first page is in. */
	private static ListView albums(Main main, String title) {
		Activity screen = current(main);
		assertEquals(CommonVideoCategoryActivity.class, screen.getClass());
		assertEquals(title, text(screen, R.id.second_class_titlebar));
		final ListView albums = (ListView) screen.findViewById(R.id.category_album_list);
		// The adapter fills once the background fetch answers, so the wait polls its count.
		waitUntil(title + "'s albums", () -> albums.getAdapter().getCount() > 0);
		return albums;
	}

	@Test
	public void categoryTabListsTheColumns_aColumnOpensItsAlbums_tabsSwitchThem_backReturns() {
		Main main = Screens.start();
		Activity category = openTab(main, R.id.category_rl);
		final ListView columns = (ListView) category.findViewById(R.id.category_listview);
		assertEquals("[Movies, Sports, Series, Clips]", texts(columns, R.id.commoncolumn_text).toString());
		// The icons arrive after the texts; the wait is on the fourth row's icon.
		waitUntil("the column icons", () -> ((ImageView) columns.getChildAt(3).findViewById(R.id.commoncolumn_icon)).getDrawable() != null);

		// Position 1 opens the second column, Sports.
		columns.performItemClick(columns.getChildAt(1), 1, 1);
		assertEquals("[Olympics Highlights, Football Weekly, Marathon Morning]", names(albums(main, "Sports").getAdapter()).toString());
		ViewGroup columnTabs = (ViewGroup) current(main).findViewById(R.id.category_columns);
		assertEquals("[Movies, Sports, Series, Clips]", texts(columnTabs, android.view.View.NO_ID).toString());

		// The third column tab switches the album screen to Series.
		click(columnTabs.getChildAt(2));
		ListView series = albums(main, "Series");
		assertEquals("[Family Tree, Night Shift]", names(series.getAdapter()).toString());
		click(series.getChildAt(1));
		played("Night Shift");
		click(current(main).findViewById(R.id.category_originality_tv));
		// The originality list's title is the category_originality string from resources.
		assertEquals("[Kung Fu Kid]", names(albums(main, category.getString(R.string.category_originality)).getAdapter()).toString());

		click(current(main).findViewById(R.id.return_btn));
		// Back returns to the very same category activity instance, not a new one.
		assertSame(category, current(main));
	}

	@Test
	public void aColumnsAlbumsArePagedByLimitAsTheListScrolls() {
		Main main = Screens.start();
		ListView columns = (ListView) openTab(main, R.id.category_rl).findViewById(R.id.category_listview);
		columns.performItemClick(columns.getChildAt(3), 3, 3);
		final ListView albums = albums(main, "Clips");
		assertEquals(20, albums.getAdapter().getCount());
		waitUntil("the second page", () -> {
			// Each poll selects the last row and reports a scroll, asking for the next page, until
			// the second page brings the count to 30.
			albums.setSelection(albums.getAdapter().getCount() - 1);
			Screens.scrolled(albums);
			return albums.getAdapter().getCount() == 30;
		});
		assertEquals("Clip 30", names(albums.getAdapter()).get(29));
		// After the second page, VideoHub's channel 1014 records index 30.
		assertEquals(30, VideoHub.getCustomChannel("1014").index);
	}
}
