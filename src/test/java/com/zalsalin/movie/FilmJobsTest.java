/*
 * Each test walks part of the film and TV module from its hub screen. Screens are opened by
 * clicking views and are identified by tab tags. Lists that fill asynchronously are awaited with
 * waitFor before their row texts are compared. Back, either the back helper or a screen's own
 * return button, is checked by which tag current() reports afterwards. The texts, URLs and orders
 * asserted are those the test data answers with, so a change to that data changes these
 * expectations.
 */
package com.zalsalin.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.MapView;
import com.zalsalin.AppStart;
import com.zalsalin.R;
import com.zalsalin.movie.filmdetail.MoviePosterGallery2;
import com.zalsalin.movie.filmdetail.PopMapActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.MapPinOverlay;

/** The film and TV module's jobs, each reached from Main's room tab. */
public class FilmJobsTest extends FilmScreens {

	@Test
	public void hubOpensItsFourEntriesAndBackReturnsToRecommend() {
		// Titles in ENTRIES order. Back from each entry returns to the hub, and Back from the hub
		// returns to "recommend".
		String[] titles = { "资讯", "预告片", "影院", "影视排行" };
		for (int i = 0; i < ENTRIES.length; i++) {
			Activity screen = open(hub.findViewById(ENTRIES[i]), TAGS[i]);
			assertEquals(titles[i], text(screen, R.id.fm_second_class_titlebar));
			back(screen);
			assertEquals("combinationinterface", current());
		}
		back(hub);
		assertEquals("recommend", current());
	}

	@Test
	public void newsShowsItsColumnsAndOpensDetailsWhoseVideoPlays() {
		Activity news = fromHub(NEWS);
		ViewGroup list = (ViewGroup) news.findViewById(R.id.fm_linear_list);
		// The rows arrive asynchronously, so they are awaited before anything is counted.
		waitFor(() -> list.getChildCount() > 0);
		ViewGroup tabs = (ViewGroup) news.findViewById(R.id.fm_columns);
		assertEquals(3, tabs.getChildCount());
		assertEquals("Stars", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals("[Festival opens, Box office report, Shanghai premiere]", names(list, R.id.fm_album_name).toString());
		AdapterView<?> focus = (AdapterView<?>) news.findViewById(R.id.fm_gallery);
		// Remembered so the auto-advance check at the end has a starting point.
		int shown = focus.getSelectedItemPosition();

		// The view with id 22 switches the list to the rows asserted next; id 21 later brings back
		// the first column.
		news.findViewById(22).performClick();
		waitFor(() -> names(list, R.id.fm_album_name).contains("New director"));
		assertEquals("[Star interview, New director]", names(list, R.id.fm_album_name).toString());

		for (int i = 0; i < 2; i++) {
			// The row's name and time text are what its detail must show as title and description.
			String title = names(list, R.id.fm_album_name).get(i);
			String description = names(list, R.id.fm_album_time).get(i);
			Activity detail = open(list.getChildAt(i), "albumdetail");
			assertEquals(title, text(detail, R.id.fm_second_class_titlebar));
			assertEquals(description, text(detail, R.id.fm_news_detail_description));
			if (i == 0) { // its pictures: a tap plays its video
				AdapterView<?> pictures = (AdapterView<?>) detail.findViewById(R.id.fm_news_detail_gallery);
				pictures.performItemClick(pictures.getSelectedView(), pictures.getSelectedItemPosition(), 0);
				// played() is compared with the media URL that the first picture's tap hands over.
				assertEquals(API + "/media/n14.mp4", played());
			}
			back(detail);
			assertEquals("recommendnews", current());
		}
		// A width above 0 means the row was actually laid out, not just created.
		assertTrue("a row's text shows", list.getChildAt(0).findViewById(R.id.fm_album_name).getWidth() > 0);

		// the focus gallery's item opens its detail; back on the screen, the column tabs still switch
		focus.performItemClick(null, focus.getSelectedItemPosition(), 0);
		AppStart.idle();
		// The detail opened by the gallery is found by its tab tag, since no view was clicked to
		// open it.
		back(AppStart.tab(main, "albumdetail"));
		news.findViewById(21).performClick();
		waitFor(() -> names(list, R.id.fm_album_name).contains("Festival opens"));
		// the focus gallery moves on by itself (every 10 s)
		waitFor(() -> focus.getSelectedItemPosition() > shown, 12000);
	}

	@Test
	public void filmSearchFindsNewsAndFilmsAndRefusesAnEmptyKeyword() {
		Activity news = fromHub(NEWS);
		Activity search = open(news.findViewById(R.id.fm_recommend_search), "videosearch");
		EditText keyword = (EditText) search.findViewById(R.id.fm_search_content);
		// A keyword of only spaces counts as empty and is refused with this dialog.
		keyword.setText("  ");
		search.findViewById(R.id.fm_search_btn).performClick();
		AppStart.idle();
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(refused.isShowing());
		assertEquals(search.getString(R.string.fm_no_efficiency_hot_keyboard), shadowOf(refused).getMessage().toString());
		refused.dismiss();

		keyword.setText("film");
		search.findViewById(R.id.fm_search_btn).performClick();
		ListView newsRows = (ListView) search.findViewById(R.id.fm_search_result);
		waitFor(() -> newsRows.getChildCount() == 2);
		assertEquals("[Festival opens, New director]", names(newsRows, R.id.fm_album_name).toString());
		openEach(newsRows, R.id.fm_album_name, "albumdetail", R.id.fm_second_class_titlebar);

		((ToggleButton) search.findViewById(R.id.fm_search_type)).performClick();
		keyword.setText("actor");
		search.findViewById(R.id.fm_search_btn).performClick();
		ListView filmRows = (ListView) search.findViewById(R.id.fm_search_result_film);
		// Both the adapter count and at least two laid-out rows are needed, because openEach opens
		// children 0 and 1.
		waitFor(() -> filmRows.getAdapter().getCount() == 4 && filmRows.getChildCount() > 1);
		assertEquals("[Night Train, Summer Rain, Iron Valley, Paper Moon]", rowNames(filmRows, R.id.fm_cinema_film_name).toString());
		openEach(filmRows, R.id.fm_cinema_film_name, "albumdetail", R.id.fm_detail_filmname);
	}

	@Test
	public void trailersPlayFromTheirRowsAndOpenTheirAlbumWithRelatedTrailers() {
		Activity prevue = fromHub(TRAILERS);
		ListView rows = (ListView) prevue.findViewById(R.id.fm_common_prevue_listview);
		waitFor(() -> rows.getChildCount() > 0);
		assertEquals("[Paper Moon, Summer Rain, Night Train, Iron Valley]", rowNames(rows, R.id.fm_album_name).toString());
		// Tapping a row plays its trailer directly, without opening a screen.
		rows.getChildAt(0).performClick();
		assertEquals(API + "/media/f303_t1_sd.mp4", played());

		// The view with id 42 reorders the trailers; after that, Iron Valley comes first.
		prevue.findViewById(42).performClick();
		waitFor(() -> rowNames(rows, R.id.fm_album_name).get(0).equals("Iron Valley"));
		assertEquals("[Iron Valley, Night Train, Summer Rain, Paper Moon]", rowNames(rows, R.id.fm_album_name).toString());

		// The related trailers expected on the album of row 0 and of row 1, in the new order.
		String[] related = { "Night Train", "Iron Valley" };
		for (int i = 0; i < 2; i++) {
			Activity album = open(rows.getChildAt(i).findViewById(R.id.album_play), "albumdetail");
			ViewGroup relatedRows = (ViewGroup) album.findViewById(R.id.fm_linear_album_list);
			waitFor(() -> relatedRows.getChildCount() > 0);
			assertEquals(names(rows, R.id.fm_album_name).get(i), text(album, R.id.fm_prevue_album_detail_name));
			assertEquals("[" + related[i] + "]", names(relatedRows, R.id.fm_album_name).toString());
			back(album);
			assertEquals("prevue", current());
		}
	}

	@Test
	public void cinemasPickAnAreaShowTheirFilmsAndOpenTheirDetail() {
		Activity cinema = fromHub(CINEMAS);
		TextView area = (TextView) cinema.findViewById(R.id.fm_select_area);
		area.performClick();
		AlertDialog areas = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Shanghai", areas.getListView().getAdapter().getItem(1).toString());
		// Item 1 is Shanghai; picking it sets the area label and reloads the cinema list.
		shadowOf(areas).clickOnItem(1);
		AppStart.idle();
		assertEquals("Shanghai", area.getText().toString());

		ViewGroup rows = (ViewGroup) cinema.findViewById(R.id.fm_cinema_list);
		waitFor(() -> rows.getChildCount() > 0);
		assertEquals("[Night Train, Iron Valley, Summer Rain]", names(rows, R.id.fm_cinema_film_name).toString());
		openEach(rows, R.id.fm_cinema_film_name, "albumdetail", R.id.fm_detail_filmname);
		// The view with id 52 narrows the list to Paper Moon; id 51 brings the earlier rows back.
		cinema.findViewById(52).performClick();
		waitFor(() -> names(rows, R.id.fm_cinema_film_name).contains("Paper Moon"));
		assertEquals("[Paper Moon]", names(rows, R.id.fm_cinema_film_name).toString());

		// the recommended films' gallery
		AdapterView<?> gallery = (AdapterView<?>) cinema.findViewById(R.id.fm_gallery);
		List<String> featured = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			// Clicks the selected item, then the one after it, collecting each detail's film name.
			gallery.performItemClick(null, gallery.getSelectedItemPosition() + i, 0);
			AppStart.idle();
			featured.add(text(AppStart.tab(main, "albumdetail"), R.id.fm_detail_filmname));
			back(AppStart.tab(main, "albumdetail"));
		}
		assertEquals("[Night Train, Summer Rain]", featured.toString());
		cinema.findViewById(51).performClick();
		waitFor(() -> names(rows, R.id.fm_cinema_film_name).contains("Night Train"));
		openEach(rows, R.id.fm_cinema_film_name, "albumdetail", R.id.fm_detail_filmname);
	}

	@Test
	public void filmDetailShowsFactsPostersPreviewsAndWhereItPlaysDownToTheMap() {
		Activity rank = fromHub(RANK);
		ListView rows = (ListView) rank.findViewById(R.id.fm_common_prevue_listview);
		waitFor(() -> rows.getChildCount() > 0);
		// Row 1 of the rank list is Night Train, as in the order asserted at 864.
		Activity film = open(rows.getChildAt(1), "albumdetail");
		assertEquals("Night Train", text(film, R.id.fm_detail_filmname));
		assertEquals(film.getString(R.string.fm_film_director, "Director D"), text(film, R.id.fm_detail_Director));
		assertEquals(film.getString(R.string.fm_film_actor, "Actor A/Actor B"), text(film, R.id.fm_detail_Protagonist));
		assertEquals("A thriller on the last train of the night", text(film, R.id.fm_juqingjianjie_content_Tv));

		ViewGroup posters = (ViewGroup) film.findViewById(R.id.fm_filmdetailhaibaopic);
		posters.getChildAt(1).findViewById(R.id.fm_movie_poster_icon).performClick();
		Intent gallery = AppStart.waitForStart(MoviePosterGallery2.class, 2000);
		// Poster index 1 is passed on as currentpicnum, and the gallery screen, built from that
		// intent, selects item 1.
		assertEquals(1, gallery.getIntExtra("currentpicnum", -1));
		MoviePosterGallery2 posterScreen = Robolectric.buildActivity(MoviePosterGallery2.class, gallery).setup().get();
		assertEquals(1, ((AdapterView<?>) posterScreen.findViewById(R.id.fm_gallery)).getSelectedItemPosition());

		ViewGroup previews = (ViewGroup) film.findViewById(R.id.fm_previewpic);
		previews.getChildAt(1).findViewById(R.id.fm_preview_icon).performClick();
		// Preview 1 plays the film's second trailer.
		assertEquals(API + "/media/f300_t2_sd.mp4", played());

		Activity plays = open(film.findViewById(R.id.fm_cyx_Btn), "filmcinemadetail");
		ExpandableListView cinemas = (ExpandableListView) plays.findViewById(R.id.fm_film_detail_elv);
		assertEquals("Beijing", text(plays, R.id.fm_film_message_area));
		assertEquals("[Haidian: Star Cinema]", schedule(cinemas));
		// The group must be expanded first: flat position 0 is its header, so the cinema row is at
		// position 1.
		cinemas.expandGroup(0);
		AppStart.idle();
		cinemas.performItemClick(cinemas.getChildAt(1), 1, 0);
		assertEquals("filmcinematicketdetail", current());
		Activity cinemaScreen = AppStart.tab(main, "filmcinematicketdetail");
		ViewGroup shows = (ViewGroup) cinemaScreen.findViewById(R.id.fm_filmdetail_list);
		// the cinema's showings are fetched off the UI thread: the screen opens before they are answered
		assertEquals(0, shows.getChildCount());
		waitFor(() -> shows.getChildCount() > 0);
		assertEquals(cinemaScreen.getString(R.string.fm_cinema_address, "1 Main Street, Haidian"), text(cinemaScreen, R.id.fm_cinema_address));
		assertEquals(2, shows.getChildCount());
		// The first showing's time ends with 14:30.
		assertTrue(((TextView) shows.getChildAt(0).findViewById(R.id.fm_film_time)).getText().toString().endsWith("14:30"));

		cinemaScreen.findViewById(R.id.fm_see_map_btn).performClick();
		PopMapActivity map = Robolectric.buildActivity(PopMapActivity.class, AppStart.waitForStart(PopMapActivity.class, 2000)).setup().get();
		MapPinOverlay pins = (MapPinOverlay) ((MapView) map.findViewById(R.id.fm_map_view)).getOverlays().get(0);
		assertEquals(1, pins.size());
		GeoPoint pin = pins.getItem(0).getPoint();
		// Coordinates are in microdegrees: 39960000 is 39.96 degrees, 116310000 is 116.31 degrees.
		assertEquals(39960000, microdegrees(pin, "latitudeE6"));
		assertEquals(116310000, microdegrees(pin, "longitudeE6"));
		assertEquals("Star Cinema", pins.getItem(0).getTitle());
	}

	@Test
	public void cinemaRankListsEachColumnAndOpensTheFilmDetail() {
		Activity rank = fromHub(RANK);
		ListView rows = (ListView) rank.findViewById(R.id.fm_common_prevue_listview);
		waitFor(() -> rows.getChildCount() > 0);
		assertEquals("[Iron Valley, Night Train, Summer Rain, Paper Moon]", rowNames(rows, R.id.fm_album_name).toString());
		// The view with id 32 switches the ranking; Paper Moon moves from fourth to third.
		rank.findViewById(32).performClick();
		waitFor(() -> rowNames(rows, R.id.fm_album_name).get(2).equals("Paper Moon"));
		assertEquals("[Iron Valley, Night Train, Paper Moon, Summer Rain]", rowNames(rows, R.id.fm_album_name).toString());
		openEach(rows, R.id.fm_album_name, "albumdetail", R.id.fm_detail_filmname);
	}

	@Test
	public void backFromEachSubScreenReturnsToTheScreenThatOpenedIt() {
		Activity news = fromHub(NEWS);
		Activity search = open(news.findViewById(R.id.fm_recommend_search), "videosearch");
		// A screen's own return button acts like Back.
		search.findViewById(R.id.fm_return_btn_second).performClick();
		assertEquals("recommendnews", current());
		news.findViewById(R.id.fm_return_btn_second).performClick();
		assertEquals("combinationinterface", current());

		Activity cinema = fromHub(CINEMAS);
		ViewGroup films = (ViewGroup) cinema.findViewById(R.id.fm_cinema_list);
		waitFor(() -> films.getChildCount() > 0);
		Activity film = open(films.getChildAt(0), "albumdetail");
		Activity plays = open(film.findViewById(R.id.fm_cyx_Btn), "filmcinemadetail");
		ExpandableListView cinemas = (ExpandableListView) plays.findViewById(R.id.fm_film_detail_elv);
		// The cinema groups are awaited before the first one is expanded.
		waitFor(() -> cinemas.getExpandableListAdapter().getGroupCount() > 0);
		cinemas.expandGroup(0);
		AppStart.idle();
		cinemas.performItemClick(cinemas.getChildAt(1), 1, 0);
		// The ticket screen's return button goes back to the film's cinema list.
		AppStart.tab(main, "filmcinematicketdetail").findViewById(R.id.fm_return_btn).performClick();
		assertEquals("filmcinemadetail", current());
		back(plays);
		assertEquals("albumdetail", current());
		film.findViewById(R.id.fm_return_btn).performClick();
		assertEquals("cinema", current());
		cinema.findViewById(R.id.fm_return_btn_second).performClick();
		assertEquals("combinationinterface", current());
	}

	/** Opens the first two rows one after the other: each shows its row's name, and Back returns to where it was opened. */
	private void openEach(ViewGroup rows, int nameId, String tag, int titleId) {
		// Recorded once, so every Back must land on the screen that was in front before the loop.
		String from = current();
		for (int i = 0; i < 2; i++) {
			String name = names(rows, nameId).get(i);
			Activity screen = open(rows.getChildAt(i), tag);
			assertEquals(name, text(screen, titleId));
			back(screen);
			assertEquals(from, current());
		}
	}
}
