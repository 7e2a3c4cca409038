/*
 * Drives the video search screen end to end under Robolectric, checking its results against what
 * StubServers serves. Each test starts the app with Screens.start and opens search from the
 * recommend tab's search button through openSearch. It then checks the hot keywords, the results
 * and their paging, the refusal of blank input, or the kept history. search types a keyword and
 * presses the search button, then hands over to results, so every test reads the result list only
 * after it is shown and filled. The expected titles and counts all depend on the data the stub
 * servers return.
 */
package com.zalsalin.recommend;

import static com.zalsalin.recommend.Screens.click;
import static com.zalsalin.recommend.Screens.current;
import static com.zalsalin.recommend.Screens.names;
import static com.zalsalin.recommend.Screens.played;
import static com.zalsalin.recommend.Screens.text;
import static com.zalsalin.recommend.Screens.texts;
import static com.zalsalin.recommend.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zalsalin.AppStart;
import com.zalsalin.Main;
import com.zalsalin.R;
import com.zalsalin.stub.StubServers;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
public class VideoSearchTest {

	/** The home page's search button: the video search screen. */
	private static Activity openSearch(Main main) {
		click(AppStart.tab(main, "recommend").findViewById(R.id.recommend_search));
		Activity search = current(main);
		// Fails at once if the button led elsewhere, so every later lookup by id is made on the
		// search screen itself.
		assertEquals(VideoSearchActivity.class, search.getClass());
		return search;
	}

	private static ListView search(Activity screen, String keyword) {
		((EditText) screen.findViewById(R.id.search_content)).setText(keyword);
		click(screen.findViewById(R.id.search_btn));
		return results(screen);
	}

	private static ListView results(Activity screen) {
		final ListView results = (ListView) screen.findViewById(R.id.search_result_list);
		// Both conditions must hold: a visible list with at least one child view, so an empty
		// result never satisfies the wait.
		waitUntil("search results", () -> results.getVisibility() == View.VISIBLE && results.getChildCount() > 0);
		return results;
	}

	@Test
	public void searchShowsHotKeywords_findsAKeywordsAlbums_whichPlayOrOpenTheirDetail() {
		Main main = Screens.start();
		Activity screen = openSearch(main);
		// The order matters later: the tap on the first row's second cell relies on Olympics being
		// the second keyword.
		assertEquals("[Kung Fu, Olympics, Clip, Family]",
				texts(screen.findViewById(R.id.hotKeywordsTableLayout), View.NO_ID).toString());

		// The keyword is typed in lowercase yet must find Family Tree, and the stub's hit count is
		// read under the capitalised keyword.
		ListView results = search(screen, "family");
		assertEquals("[Family Tree]", names(results.getAdapter()).toString());
		assertEquals(Integer.valueOf(3), StubServers.keywordHits().get("Family"));
		// Tapping the row itself plays the album; tapping its play button, further down, opens the
		// album detail instead.
		click(results.getChildAt(0));
		played("Family Tree");

		// Leaving the results must bring the hot-keyword table back into view, which is checked
		// before one of its cells is tapped.
		click(screen.findViewById(R.id.return_btn));
		View table = screen.findViewById(R.id.hotKeywordsTableLayout);
		assertEquals(View.VISIBLE, table.getVisibility());
		// The first row's second cell is, by the order asserted above, Olympics, so its results
		// should be Olympics Highlights.
		click(((ViewGroup) ((ViewGroup) table).getChildAt(0)).getChildAt(1));
		results = results(screen);
		assertEquals("[Olympics Highlights]", names(results.getAdapter()).toString());
		click(results.getChildAt(0).findViewById(R.id.album_play));
		assertEquals(AlbumDetailActivity.class, current(main).getClass());
		assertEquals("Olympics Highlights", text(current(main), R.id.album_detail_name));
	}

	@Test
	public void anEmptyKeywordIsRefused() {
		Main main = Screens.start();
		Activity screen = openSearch(main);
		((EditText) screen.findViewById(R.id.search_content)).setText("   ");
		click(screen.findViewById(R.id.search_btn));
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.no_efficiency_hot_keyboard), shadowOf(refused).getMessage());
		// After the refusal the keyword panel stays shown and the history list, search_result
		// rather than search_result_list, stays empty.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.keywords_linearlayout).getVisibility());
		assertEquals(0, ((ListView) screen.findViewById(R.id.search_result)).getAdapter().getCount());
	}

	@Test
	public void searchResultsArePagedByLimitAsTheListScrolls_toTheirTotal_withTheChargeItemOnce() {
		Main main = Screens.start();
		Activity screen = openSearch(main);
		final ListView results = search(screen, "e");
		assertEquals(9, results.getAdapter().getCount()); // 8 albums and the charge item beside them
		// The adapter count must rise from the first page's 9 to 29 and then to 38, where it stops
		// at the total without a second charge item.
		for (final int shown : new int[] { 29, 38 }) {
			waitUntil(shown + " results", () -> {
				// Selecting the last row and reporting a scroll stands in for the user reaching
				// the end of the list; it repeats on every check until the count reaches the
				// target.
				results.setSelection(results.getAdapter().getCount() - 1);
				Screens.scrolled(results);
				return results.getAdapter().getCount() == shown;
			});
		}
		// 38 distinct names for 38 rows shows that no row repeats across the loaded pages.
		assertEquals(38, new HashSet<String>(names(results.getAdapter())).size());
	}

	@Test
	public void searchHistoryIsKeptInItsTable_andClearedThroughItsDialog() {
		Main main = Screens.start();
		Activity screen = openSearch(main);
		// family is searched twice, yet the history below must hold it once: [family, clip].
		search(screen, "family");
		search(screen, "clip");
		search(screen, "family");
		// The first return leaves the results, as in the first test; the second leaves the search
		// screen, so the next openSearch makes a fresh one that must read the history back.
		click(screen.findViewById(R.id.return_btn));
		click(screen.findViewById(R.id.return_btn));

		screen = openSearch(main);
		ListView history = (ListView) screen.findViewById(R.id.search_result);
		assertEquals("[family, clip]", texts(history, R.id.video_name).toString());
		click(screen.findViewById(R.id.clear_datarecord_keywords));
		// Clearing asks first, and only the dialog's positive button empties the history;
		// AppStart.idle runs before the count is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.idle();
		assertEquals(0, history.getAdapter().getCount());

		// Reopening the screen shows that the clearing reached the kept history, not only this
		// list's adapter.
		click(screen.findViewById(R.id.return_btn));
		screen = openSearch(main);
		assertEquals(0, ((ListView) screen.findViewById(R.id.search_result)).getAdapter().getCount());
	}
}
