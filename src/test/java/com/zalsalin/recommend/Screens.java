/*
 * Helpers that let the content tests act as a user on Main's tabs. Each action ends by idling the
 * main looper, so a test can read the next screen at once. waitUntil covers work whose answer
 * comes later, and current always reads the screen of Main's current tab.
 */
package com.zalsalin.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import com.zalsalin.AppStart;
import com.zalsalin.Main;
import com.zalsalin.player.PlayerActivity;
import com.zalsalin.stub.StubServers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import unnamed.VideoAlbum;

/** Test side: steps through the content screens as a user does. */
public final class Screens {

	/** Starts the app on the stand-in server's records as new. */
	public static Main start() {
		// Resetting StubServers first clears the server's records, so every test's counts start
		// over.
		StubServers.reset();
		return AppStart.toMain();
	}

	/** Touches a tab button of Main (it selects on touch down): the tab's screen. */
	public static Activity openTab(Main main, int buttonId) {
		main.findViewById(buttonId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		AppStart.idle();
		return current(main);
	}

	/** The screen of Main's current tab. */
	public static Activity current(Main main) {
		return AppStart.tab(main, main.getTabHost().getCurrentTabTag());
	}

	public static void click(View view) {
		view.performClick();
		AppStart.idle();
	}

	/** Idles the main looper until the condition holds (background work answers), or fails. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		// Gives up and fails after 15000 ms.
		AppStart.waitUntil(what, condition, 15000);
	}

	/** The texts of the visible text views with this id (View.NO_ID: any) under view, in screen order. */
	public static List<String> texts(View view, int id) {
		List<String> out = new ArrayList<String>();
		// A view that is not VISIBLE is skipped with all its children, INVISIBLE and GONE alike.
		if (view.getVisibility() == View.VISIBLE && (id == View.NO_ID || view.getId() == id) && view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		}
		// Depth first: a view comes before its children, and children are visited in index order.
		for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
		}
		return out;
	}

	/** Ends a user's scroll of the list: its scroll listener hears the list come to rest. */
	public static void scrolled(AbsListView list) {
		try {
			// AbsListView keeps its scroll listener in a private field with no getter, so it is
			// read by reflection; the list must already have a listener set.
			Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
			listener.setAccessible(true);
			((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list,
					AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		} catch (ReflectiveOperationException e) {
			// A missing field or refused access fails the test as an IllegalStateException.
			throw new IllegalStateException(e);
		}
		AppStart.idle();
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Waits for the player to be started and checks the album it was given. */
	public static Intent played(String album) {
		// The player's intent must come within 5000 ms; its videoalbum extra is the album handed
		// to the player.
		Intent intent = AppStart.waitForStart(PlayerActivity.class, 5000);
		assertEquals(album, ((VideoAlbum) intent.getSerializableExtra("videoalbum")).getName());
		return intent;
	}

	/** The names of the albums a list holds. */
	public static List<String> names(Adapter adapter) {
		List<String> out = new ArrayList<String>();
		// Every item must be a VideoAlbum, or the cast fails.
		for (int i = 0; i < adapter.getCount(); i++) {
			out.add(((VideoAlbum) adapter.getItem(i)).getName());
		}
		return out;
	}

	/** The activity the app started last. */
	public static Intent started() {
		Intent last = null;
		// Robolectric queues every started intent; this empties the queue, so later calls see only
		// newer starts, and it returns null if nothing was started.
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			last = next;
		}
		return last;
	}
}
