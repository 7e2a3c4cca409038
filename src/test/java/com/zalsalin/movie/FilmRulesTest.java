/*
 * Drives the film screens from the room tab's hub the way a user would and checks what the film
 * jobs depend on. The news column and the news search both load pages as they are scrolled to the
 * bottom, until they reach a total of 30 distinct rows. An area picked at the cinemas carries over
 * to a film's schedule, and it can be changed there. A picked day filters the cinemas listed. A
 * failed load dismisses its progress dialog, and a cinema with blank coordinates opens a map with
 * no pin.
 */
package com.zalsalin.movie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.mapbar.android.maps.MapView;
import com.zalsalin.AppStart;
import com.zalsalin.R;
import com.zalsalin.movie.filmdetail.FilmMessageActivity;
import com.zalsalin.movie.filmdetail.PopMapActivity;
import com.zalsalin.movie.news.VideoSearchActivity;
import com.zalsalin.stub.StubServers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.MapPinOverlay;

/** The rules the film jobs rest on: paging, the area pick, the day pick and a cinema's map. */
public class FilmRulesTest extends FilmScreens {

	@Test
	public void newsColumnAndNewsSearchPageOnAsTheyScrollUpToTheTotal() {
		Activity news = fromHub(NEWS);
		ViewGroup list = (ViewGroup) news.findViewById(R.id.fm_linear_list);
		// The first page must have drawn before the view with id 23 is clicked; afterwards the
		// list holds 8 rows ending in "Brief 8".
		waitFor(() -> list.getChildCount() > 0);
		news.findViewById(23).performClick();
		waitFor(() -> names(list, R.id.fm_album_name).contains("Brief 8"));
		assertEquals(8, list.getChildCount());
		ScrollView scroll = (ScrollView) news.findViewById(R.id.fm_recommend_ScrollView);
		// Each scroll to the bottom asks for the next page: 8 rows become 28, then 30, and 30 is
		// where it stops.
		for (int shown : new int[] { 28, 30 }) {
			// Scrolling by the content's full height puts the view at its bottom edge, which is
			// where the next page is requested.
			scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
			waitFor(() -> list.getChildCount() == shown);
		}
		List<String> titles = names(list, R.id.fm_album_name);
		assertEquals("Brief 30", titles.get(29));
		// A set of 30 titles means no row was repeated across the three pages.
		assertEquals(30, new HashSet<String>(titles).size());

		VideoSearchActivity search = (VideoSearchActivity) open(news.findViewById(R.id.fm_recommend_search), "videosearch");
		((EditText) search.findViewById(R.id.fm_search_content)).setText("brief");
		search.findViewById(R.id.fm_search_btn).performClick();
		ListView found = (ListView) search.findViewById(R.id.fm_search_result);
		waitFor(() -> found.getAdapter().getCount() == 8);
		for (int shown : new int[] { 28, 30 }) {
			// Moving the selection to the last row and letting the list lay out puts the screen
			// where its listener asks for more; the idle scroll state is then handed to that
			// listener directly.
			found.setSelection(found.getAdapter().getCount() - 1);
			AppStart.idle();
			search.onScrollStateChanged(found, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			waitFor(() -> found.getAdapter().getCount() == shown);
		}
		// Here rowNames reads from the adapter, so rows scrolled off screen count as well.
		assertEquals(30, new HashSet<String>(rowNames(found, R.id.fm_album_name)).size());
	}

	@Test
	public void areaPickedAtTheCinemasIsWhereAFilmIsLookedForAndCanBeChangedThere() {
		Activity cinema = fromHub(CINEMAS);
		cinema.findViewById(R.id.fm_select_area).performClick();
		// Picks the second area in the dialog; the cinema list then shows three films, and the
		// third is "Summer Rain".
		pick(1);
		ViewGroup films = (ViewGroup) cinema.findViewById(R.id.fm_cinema_list);
		waitFor(() -> films.getChildCount() == 3);
		Activity film = open(films.getChildAt(2), "albumdetail");
		assertEquals("Summer Rain", text(film, R.id.fm_detail_filmname));
		Activity plays = open(film.findViewById(R.id.fm_cyx_Btn), "filmcinemadetail");
		// The area chosen at the cinemas, Shanghai, is the one the film's schedule opens with.
		assertEquals("Shanghai", text(plays, R.id.fm_film_message_area));
		ExpandableListView cinemas = (ExpandableListView) plays.findViewById(R.id.fm_film_detail_elv);
		assertEquals("[Pudong: Bund Cinema]", schedule(cinemas));

		// Changing the area on the schedule screen to the first item, Beijing, reloads the cinemas
		// for that area.
		plays.findViewById(R.id.fm_film_message_area_Btn).performClick();
		pick(0);
		assertEquals("Beijing", text(plays, R.id.fm_film_message_area));
		assertEquals("[Haidian: Moon Cinema]", schedule(cinemas));
	}

	@Test
	public void dayPickedListsTheCinemasWithShowingsLeftThatDayAndGoesOnToTheCinema() {
		Activity rank = fromHub(RANK);
		ListView rows = (ListView) rank.findViewById(R.id.fm_common_prevue_listview);
		waitFor(() -> rows.getChildCount() > 1);
		Activity film = open(rows.getChildAt(1), "albumdetail");
		assertEquals("Night Train", text(film, R.id.fm_detail_filmname));
		// The schedule tab is fetched with AppStart.tab rather than open(), because its answer
		// arrives after the screen is up.
		film.findViewById(R.id.fm_cyx_Btn).performClick();
		// the schedule is fetched off the UI thread: the screen opens, and a day's reload returns,
		// before it is answered
		Activity plays = AppStart.tab(main, "filmcinemadetail");
		ExpandableListView cinemas = (ExpandableListView) plays.findViewById(R.id.fm_film_detail_elv);
		assertEquals(0, cinemas.getExpandableListAdapter().getGroupCount());
		// the Moon Cinema's one showing today is sold out
		assertEquals("[Haidian: Star Cinema]", schedule(cinemas));
		((FilmMessageActivity) plays).messageHandler.handleMessage(Message.obtain(null, 1));
		assertEquals(0, cinemas.getExpandableListAdapter().getGroupCount());
		assertEquals("[Haidian: Star Cinema]", schedule(cinemas));

		plays.findViewById(R.id.fm_film_message_time_Btn).performClick();
		// The label of the dialog's second item is read before the click, so the time field can be
		// compared against it.
		String tomorrow = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(1).toString();
		pick(1);
		assertEquals(tomorrow, text(plays, R.id.fm_film_message_time));
		// Tomorrow adds River Cinema in Chaoyang to today's Star Cinema.
		assertEquals("[Haidian: Star Cinema, Chaoyang: River Cinema]", schedule(cinemas));

		// With only group 1 expanded, the flat positions are 0 for Haidian, 1 for Chaoyang and 2
		// for Chaoyang's first child, River Cinema; position 2 opens its showings.
		cinemas.expandGroup(1);
		AppStart.idle();
		cinemas.performItemClick(cinemas.getChildAt(2), 2, 0);
		ViewGroup shows = (ViewGroup) AppStart.tab(main, "filmcinematicketdetail").findViewById(R.id.fm_filmdetail_list);
		waitFor(() -> shows.getChildCount() > 0);
		String day = tomorrowDate();
		// The showings are listed with tomorrow's date in front: 16:00 and 22:00.
		assertEquals("[" + day + " 16:00, " + day + " 22:00]", names(shows, R.id.fm_film_time).toString());
	}

	@Test
	public void aLoadThatFailsEndsItsProgressDialogAndLeavesTheScreenUsable() {
		Activity news = fromHub(NEWS);
		Activity search = open(news.findViewById(R.id.fm_recommend_search), "videosearch");
		// The film API stays down only inside the try; the finally restores it so later tests see
		// a working server.
		StubServers.setFilmApiDown(true);
		try {
			((EditText) search.findViewById(R.id.fm_search_content)).setText("film");
			search.findViewById(R.id.fm_search_btn).performClick();
			// The dialog is taken right after the click, while it shows, and the test waits for
			// the failure to dismiss it.
			Dialog searching = ShadowDialog.getLatestDialog();
			waitFor(() -> !searching.isShowing());
			back(search);
			back(news);
			// The loop starts at 1 because entry 0, the news, was just visited; each other entry
			// must open and, after back, return to the hub's tab.
			for (int i = 1; i < ENTRIES.length; i++) {
				back(open(hub.findViewById(ENTRIES[i]), TAGS[i]));
				assertEquals("combinationinterface", current());
			}
		} finally {
			StubServers.setFilmApiDown(false);
		}
	}

	@Test
	public void aCinemaWithoutCoordinatesOpensItsMapWithNoPin() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopMapActivity.class)
				.putExtra("longitude", "").putExtra("latitude", "").putExtra("name", "River Cinema").putExtra("address", "20 East Street, Chaoyang");
		PopMapActivity map = Robolectric.buildActivity(PopMapActivity.class, intent).setup().get();
		// The map's first overlay is the pin overlay, and with blank longitude and latitude it
		// holds no items.
		assertEquals(0, ((MapPinOverlay) ((MapView) map.findViewById(R.id.fm_map_view)).getOverlays().get(0)).size());
		assertEquals("没获取到位置", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Clicks an item in the newest alert dialog, then idles so the handlers of that choice run
	 * before any assertion.
	 */
	private static void pick(int item) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		AppStart.idle();
	}

	/**
	 * Adding to DAY_OF_MONTH rolls over the ends of months and years, and the result is formatted
	 * in the same form the showings use.
	 */
	private static String tomorrowDate() {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}
}
