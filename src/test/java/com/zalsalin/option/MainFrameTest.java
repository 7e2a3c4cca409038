/*
 * Drives Main's frame under Robolectric, starting from AppStart.toMain and calling AppStart.idle
 * after each action so queued main-looper work has run before a check. One test presses each
 * bottom-bar tab and toggles the column bar through the option screen's menu key and a hide
 * broadcast. It then uses Back to return to the recommend tab. The other test destroys Main, then
 * checks on the next start that the stored quit time and a session row reached the stub server.
 * endX reads where the tab indicator's slide animation ends, so positions compare without waiting
 * for the animation to play.
 */
package com.zalsalin.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Matrix;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zalsalin.AppStart;
import com.zalsalin.Main;
import com.zalsalin.R;
import com.zalsalin.stub.StubServers;

import java.security.Permission;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.VideoHub;

@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {

	@Test
	public void bottomBarSwitchesTabsColumnBarShowsAndHidesAndBackReturnsToRecommend() {
		Main main = AppStart.toMain();
		View bar = main.findViewById(R.id.main_columns);
		// The column bar starts hidden, and only the show_column_menus click makes it visible.
		assertEquals(View.GONE, bar.getVisibility());
		Steps.click(main.findViewById(R.id.show_column_menus));
		assertEquals(View.VISIBLE, bar.getVisibility());

		// tabs and tags are parallel arrays: pressing tabs[i] must make tags[i] the current tab.
		// They are ordered left to right because each indicator end must lie right of the one
		// before.
		int[] tabs = { R.id.category_rl, R.id.rank_rl, R.id.room_rl, R.id.option_rl };
		String[] tags = { "category", "rank", "combinationinterface", "option" };
		// slid holds the previous tab's indicator end; starting at 0 means the first tab must
		// already end right of the resting place.
		float slid = 0;
		for (int i = 0; i < tabs.length; i++) {
			Steps.press(main.findViewById(tabs[i]));
			assertEquals(tags[i], main.getTabHost().getCurrentTabTag());
			assertNotNull(tags[i] + " runs", AppStart.tab(main, tags[i]));
			// The indicator is found by its "move" tag inside main_tab_selected_bg; endX needs the
			// animation attached to it.
			View indicator = main.findViewById(R.id.main_tab_selected_bg).findViewWithTag("move");
			assertTrue("the indicator slides on to the right", endX(indicator) > slid);
			slid = endX(indicator);
		}
		OptionActivity option = (OptionActivity) AppStart.tab(main, "option");
		View indicator = main.findViewById(R.id.main_tab_selected_bg).findViewWithTag("move");

		// Each menu press on the option screen flips the bar, so two presses go hidden then
		// visible.
		menu(option);
		assertEquals(View.GONE, bar.getVisibility());
		menu(option);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The hide broadcast is a second way to close the bar, and idle lets its delivery run
		// before the check.
		VideoHub.sendHideColumns(option);
		AppStart.idle();
		assertEquals(View.GONE, bar.getVisibility());

		// Back on the option tab switches Main to recommend instead of closing it. The indicator's
		// slide then ends at 0 within half a pixel, which is its resting place.
		option.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppStart.idle();
		assertEquals("recommend", main.getTabHost().getCurrentTabTag());
		assertEquals(0f, endX(indicator), 0.5f);
	}

	/**
	 * Main.onDestroy ends the process with System.exit(0); a security manager that refuses that
	 * exit, for this test only, lets the test JVM live through it.
	 */
	@Test
	@SuppressWarnings("removal")
	public void exitLogsTheSessionAndTheNextStartReportsTheQuitTime() {
		Main main = AppStart.toMain();
		// The current manager is kept so finally restores it whether or not exit was tried.
		SecurityManager host = System.getSecurityManager();
		// Both checkPermission overrides allow everything, so only exit is refused and the rest of
		// the destroy runs unhindered.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// performDestroy is called on Activity by reflection so Main's onDestroy runs on the
			// framework's own destroy path. Reaching fail means onDestroy returned without trying
			// to exit.
			ReflectionHelpers.callInstanceMethod(Activity.class, main, "performDestroy");
			fail("Main.onDestroy ends the process");
		} catch (SecurityException exit) {
			// The message carries checkExit's status, so "exit 0" proves the exit code.
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(host);
		}
		// A default of -1 makes a missing key fail the next check, since no clock reading is near
		// -1.
		long quit = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getLong("lastquittime", -1);
		// The quit time is stored on the server's clock: local time plus serverTimeOffset, within
		// 60000 ms. For example, local 1000000 with offset 500 expects about 1000500.
		assertEquals(System.currentTimeMillis() + VideoHub.serverTimeOffset, quit, 60000);

		AppStart.toMain();
		Map<String, String> device = StubServers.devices().get(VideoHub.deviceIdValue);
		assertEquals(String.valueOf(quit), device.get("lastQuitTime"));
		boolean session = false;
		for (Map<String, String> row : StubServers.logs()) {
			// |= keeps session true once any row of this device with kind app and eventtype 01 is
			// seen.
			session |= row.get("device").equals(VideoHub.deviceIdValue) && "app".equals(row.get("kind")) && "01".equals(row.get("eventtype"));
		}
		assertTrue("the session row reached the server", session);
	}

	private static void menu(OptionActivity option) {
		option.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		AppStart.idle();
	}

	/** Where the indicator's slide ends, from its resting place. */
	private static float endX(View indicator) {
		Animation slide = indicator.getAnimation();
		// The animation is sized to the view with parent size 0, started at 0 and sampled at its
		// duration, so the result is the end state whatever the clock reads.
		slide.initialize(indicator.getWidth(), indicator.getHeight(), 0, 0);
		slide.setStartTime(0);
		Transformation t = new Transformation();
		slide.getTransformation(slide.getDuration(), t);
		float[] values = new float[9];
		t.getMatrix().getValues(values);
		// MTRANS_X is the matrix's horizontal translation, the slide's x offset from where the
		// view rests.
		return values[Matrix.MTRANS_X];
	}
}
