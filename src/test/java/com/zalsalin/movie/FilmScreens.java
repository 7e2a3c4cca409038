package com.zalsalin.movie;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mapbar.android.maps.GeoPoint;
import com.zalsalin.AppStart;
import com.zalsalin.Main;
import com.zalsalin.R;
import com.zalsalin.movie.player.PlayerActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfig;
import unnamed.ColumnState;
import unnamed.PageData;

/** Test side: Main's room tab reached as a user does (on a phone of 360 x 760 dp), and the steps the film tests take. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public abstract class FilmScreens {

	static final String API = "http://api.service.example:9696";
	/** The hub's four entries and the tabs they open. */
	static final int[] ENTRIES = { R.id.xf_fm_filmandtelevision_news_rl, R.id.xf_fm_filmandtelevision_prevue_rl,
			R.id.xf_fm_filmandtelevision_cinema_rl, R.id.xf_fm_filmandtelevision_rank_rl };
	static final String[] TAGS = { "recommendnews", "prevue", "cinema", "cinemarank" };
	static final int NEWS = 0, TRAILERS = 1, CINEMAS = 2, RANK = 3;

	Main main;
	Activity hub;

	@Before
	public void toRoomTab() {
		newProcess();
		main = AppStart.toMain();
		long t = SystemClock.uptimeMillis();
		main.findViewById(R.id.room_rl).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		AppStart.idle();
		hub = AppStart.tab(main, "combinationinterface");
	}

	/**
	 * Host help: a Robolectric sandbox keeps the app's statics from test to test, where a phone
	 * starts each run in a new process. Empties the film caches (AppStart.toMain does the rest).
	 */
	static void newProcess() {
		try {
			for (Field field : AppConfig.class.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
					continue;
				}
				Object value = field.get(null);
				if (value instanceof Collection) {
					((Collection<?>) value).clear();
				} else if (value instanceof Map) {
					((Map<?, ?>) value).clear();
				} else if (field.getType() == PageData.class) {
					field.set(null, null);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		ColumnState.clearPages();
	}

	/** The texts of a list's rows (all of them, on screen or not), from its adapter. */
	static List<String> rowNames(ListView list, int id) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return names;
	}

	/** Opens one of the hub's entries. */
	Activity fromHub(int entry) {
		return open(hub.findViewById(ENTRIES[entry]), TAGS[entry]);
	}

	/** The video that the film player was just started with. */
	static String played() {
		return AppStart.waitForStart(PlayerActivity.class, 2000).getStringExtra("playurl");
	}

	Activity open(View entry, String tag) {
		entry.performClick();
		AppStart.idle();
		waitFor(() -> tag.equals(current()) && AppStart.tab(main, tag) != null);
		// the screen's first load has answered once its progress dialog is gone
		waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		return AppStart.tab(main, tag);
	}

	String current() {
		return main.getTabHost().getCurrentTabTag();
	}

	static void back(Activity screen) {
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppStart.idle();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static List<String> names(ViewGroup rows, int id) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView name = (TextView) rows.getChildAt(i).findViewById(id);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	/**
	 * The areas and their cinemas that a film's schedule shows, as "area: cinema", once its answer,
	 * fetched off the UI thread, has filled them.
	 */
	static String schedule(ExpandableListView list) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		waitFor(() -> adapter.getGroupCount() > 0);
		List<String> rows = new ArrayList<String>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				rows.add(((Map<?, ?>) adapter.getGroup(g)).get("tv_group") + ": " + ((Map<?, ?>) adapter.getChild(g, c)).get("tv_child"));
			}
		}
		return rows.toString();
	}

	static int microdegrees(GeoPoint point, String field) {
		try {
			Field f = GeoPoint.class.getDeclaredField(field);
			f.setAccessible(true);
			return f.getInt(point);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void waitFor(BooleanSupplier done) {
		waitFor(done, 5000);
	}

	static void waitFor(BooleanSupplier done, long millis) {
		AppStart.waitUntil("the film screen", done, millis);
	}
}
