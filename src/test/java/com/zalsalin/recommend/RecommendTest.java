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
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalsalin.AppStart;
import com.zalsalin.Main;
import com.zalsalin.R;
import com.zalsalin.category.CommonVideoCategoryActivity;
import com.zalsalin.chargead.ChargeAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.VideoAlbum;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

	private static ViewGroup row(Activity home, int index) {
		return (ViewGroup) ((ViewGroup) home.findViewById(R.id.recommend_channe_list)).getChildAt(index);
	}

	private static View albumIcon(Activity home, int row, int album) {
		ViewGroup strip = (ViewGroup) row(home, row).findViewById(R.id.recommendchannelcontent);
		return strip.getChildAt(album).findViewById(R.id.recommend_channel_icon);
	}

	@Test
	public void homeRowsShowTheirColumnsAlbums_moreOpensTheColumnsList_anIconPlays() {
		Main main = Screens.start();
		Activity home = AppStart.tab(main, "recommend");
		assertEquals("[Kung Fu Kid, Office Jokes, Cat Tricks, Premium pack]",
				texts(row(home, 0), R.id.recommend_channel_albumname).toString());
		assertEquals("[Family Tree, Night Shift]", texts(row(home, 2), R.id.recommend_channel_albumname).toString());

		click(row(home, 2).findViewById(R.id.recommend_channelmore));
		Activity list = current(main);
		assertEquals(CommonVideoCategoryActivity.class, list.getClass());
		final ListView albums = (ListView) list.findViewById(R.id.category_album_list);
		waitUntil("the column's albums", () -> albums.getAdapter().getCount() > 0);
		assertEquals("[Family Tree, Night Shift]", names(albums.getAdapter()).toString());
		click(list.findViewById(R.id.return_btn));
		assertEquals(home, current(main));

		click(albumIcon(home, 1, 1));
		played("Football Weekly");
	}

	@Test
	public void bannerShowsTheHomeAds_movesOnByItself_andATapPlaysItsAlbum() {
		Main main = Screens.start();
		Activity home = AppStart.tab(main, "recommend");
		final Gallery banner = (Gallery) home.findViewById(R.id.gallery);
		final int first = banner.getSelectedItemPosition();
		assertEquals("Olympics Highlights", ((VideoAlbum) banner.getSelectedItem()).getName());
		assertEquals(3, ((ViewGroup) home.findViewById(R.id.switcherbtn_container)).getChildCount());
		waitUntil("the banner image", () -> ((ImageView) banner.getSelectedView()).getDrawable() != null);

		waitUntil("the banner to move on", () -> banner.getSelectedItemPosition() == first + 1);
		assertEquals("Family Tree", ((VideoAlbum) banner.getSelectedItem()).getName());
		banner.performItemClick(banner.getSelectedView(), first + 1, first + 1);
		played("Family Tree");
	}

	@Test
	public void helpGalleryShowsOnTheFirstLaunchOnly() {
		Main main = Screens.start();
		Activity home = AppStart.tab(main, "recommend");
		Gallery help = (Gallery) home.findViewById(R.id.help_prompt_gallery);
		assertEquals(View.VISIBLE, help.getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.show_column_menus).getVisibility());
		int last = help.getAdapter().getCount() - 1;
		help.performItemClick(help.getChildAt(0), last, last);
		assertEquals(View.GONE, help.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.show_column_menus).getVisibility());
		// the column button waits at the bottom right: a finger on the search button's spot opens the search
		int[] spot = new int[2];
		View search = home.findViewById(R.id.recommend_search);
		search.getLocationInWindow(spot);
		View window = main.getWindow().getDecorView();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, spot[0] + search.getWidth() / 2, spot[1] + search.getHeight() / 2, 0));
		}
		AppStart.idle();
		assertEquals(VideoSearchActivity.class, current(main).getClass());

		openTab(main, R.id.rank_rl);
		Activity again = openTab(main, R.id.recommend_rl);
		assertNotSame(home, again);
		assertEquals(View.GONE, again.findViewById(R.id.help_prompt_gallery).getVisibility());
	}

	@Test
	public void chargeItemOpensItsAdPageFromItsTileAndTheBanner_whoseButtonOpensTheLink() {
		Main main = Screens.start();
		Activity home = AppStart.tab(main, "recommend");
		Gallery banner = (Gallery) home.findViewById(R.id.gallery);
		int charge = 0;
		while (charge < 10 && !"Premium pack".equals(((VideoAlbum) banner.getAdapter().getItem(charge)).getName())) {
			charge++;
		}
		banner.performItemClick(null, charge, charge);
		AppStart.idle();
		assertEquals("Premium pack", text(current(main), R.id.charge_ad_title));
		click(current(main).findViewById(R.id.return_btn));

		click(albumIcon(home, 0, 3));
		final Activity page = current(main);
		assertEquals(ChargeAdActivity.class, page.getClass());
		assertEquals("Premium pack", text(page, R.id.charge_ad_title));
		assertEquals("All films without ads for a month", text(page, R.id.charge_ad_description));
		waitUntil("the ad image", () -> ((ImageView) page.findViewById(R.id.charge_ad_image)).getDrawable() != null);

		click(page.findViewById(R.id.charge_ad_button));
		assertEquals("http://share-api.example:10080/ts/charge/7001.htm", String.valueOf(Screens.started().getData()));
	}

	@Test
	public void theOlderSampleScreensOpenListingTheirEightSampleAlbums() {
		Class<?>[] screens = { com.zalsalin.recommend.deprecated.RecommendDeprecated.class,
				com.zalsalin.recommend.deprecated.AlbumDetailActivityDeprecated.class,
				com.zalsalin.movie.news.deprecated.RecommendDeprecated.class,
				com.zalsalin.movie.news.deprecated.AlbumDetailActivityDeprecated.class };
		for (Class<?> screen : screens) {
			Activity sample = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			ListView albums = (ListView) sample.findViewById(R.id.album_listview);
			assertEquals(screen.getName(), 8, albums.getAdapter().getCount());
		}
	}
}
