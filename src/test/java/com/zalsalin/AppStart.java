/*
 * Starts the app under Robolectric as a device would and gives tests shared waiting helpers.
 * toMain() resets the app's static state, brings StubServers up, installs a content handler, gives
 * the connectivity manager a connected Wi-Fi network, runs SplashActivity and builds Main from the
 * intent the splash starts. waitForStart and waitUntil both alternate idling the main looper with
 * 50 ms real sleeps, because background threads answer in real time while posted work runs only
 * when the looper is idled. describe() turns a window into indented text for printing.
 */
package com.zalsalin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalsalin.host.HostTabHost;
import com.zalsalin.stub.StubServers;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Test side: starts the app as its host does, from the launcher activity to Main. */
public class AppStart {

	/** Brings the stand-in servers up, gives the host Wi-Fi and runs the splash until it opens Main. */
	public static Main toMain() {
		// Statics are reset before the servers and the network are set, so the splash starts from
		// empty state.
		newProcess();
		host();
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is set before the splash runs, so any connectivity check sees a connected
		// Wi-Fi network.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Robolectric.buildActivity(SplashActivity.class).setup();
		// Main is built from the very intent the splash started, so its extras carry over.
		Intent next = waitForStart(Main.class, 30000);
		ActivityController<Main> main = Robolectric.buildActivity(Main.class, next).setup();
		// A last idle runs what Main posted during setup before it is handed back.
		idle();
		return main.get();
	}

	/**
	 * Gives the app the statics of a new process (VideoHub, TabManager, PlaybackState), which a
	 * Robolectric sandbox otherwise keeps from one test to the next.
	 */
	public static void newProcess() {
		try {
			// Every field of the TabManager instance that holds a Collection is emptied in place;
			// other fields are left as they are.
			for (java.lang.reflect.Field field : unnamed.TabManager.class.getDeclaredFields()) {
				field.setAccessible(true);
				if (field.get(unnamed.TabManager.getInstance()) instanceof java.util.Collection) {
					((java.util.Collection<?>) field.get(unnamed.TabManager.getInstance())).clear();
				}
			}
			for (java.lang.reflect.Field field : unnamed.VideoHub.class.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				// Only non-final statics of VideoHub are reset: a ChannelInfo field to null, a
				// ChannelItem field to a new item, collections and maps cleared in place.
				if (!java.lang.reflect.Modifier.isStatic(modifiers) || java.lang.reflect.Modifier.isFinal(modifiers)) {
					continue;
				}
				Object value = field.get(null);
				if (field.getType() == unnamed.ChannelInfo.class) {
					field.set(null, null);
				} else if (field.getType() == unnamed.ChannelItem.class) {
					field.set(null, new unnamed.ChannelItem());
				} else if (value instanceof java.util.Collection) {
					((java.util.Collection<?>) value).clear();
				} else if (value instanceof java.util.Map) {
					((java.util.Map<?, ?>) value).clear();
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		unnamed.PlaybackState.reset();
	}

	/**
	 * Brings the stand-in servers up and gives the JVM Android's URLConnection.getContent(), which
	 * hands back the stream of any content type (the JDK's makes an AWT image source of images).
	 */
	public static void host() {
		StubServers.start();
		try {
			// Whatever the content type, the handler hands back the raw input stream, so callers
			// read the bytes themselves.
			URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					return connection.getInputStream();
				}
			});
		} catch (Error alreadySet) {
			// once a JVM; every sandbox shares it
		}
	}

	/** Idles the main looper until an activity of the given class is started, or fails. */
	public static Intent waitForStart(Class<? extends Activity> cls, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle();
			Intent intent;
			// Every intent started since the last check is drained; ones for other activities are
			// dropped, so only the wanted class ends the wait.
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
					return intent;
				}
			}
			// A real sleep gives background threads time to post their answers.
			sleep(50);
			// The looper's clock moves on as real time does (the splash opens Main 5 ms after its reports).
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
		throw new AssertionError(cls.getSimpleName() + " was not started in " + millis + " ms");
	}

	/** The activity that Main's TabHost runs under a tab tag. */
	public static Activity tab(Main main, String tag) {
		TabHost host = main.getTabHost();
		// The cast holds only while HostTabHost is the shadow in use for TabHost; it keeps the
		// activity started for each tag.
		return ((HostTabHost) Shadow.extract(host)).getActivity(tag);
	}

	/** Idles the main looper with short real sleeps until the condition holds (background work has answered), or fails. */
	public static void waitUntil(String what, BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		// The condition is tested after each idle and before the deadline check, so it gets one
		// last look after time runs out.
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			sleep(50);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// The interrupt flag is restored and the method returns early, so callers carry on
			// with their loops.
			Thread.currentThread().interrupt();
		}
	}

	/** The visible texts and view ids of a window, one view a line, indented by depth. */
	public static String describe(View view) {
		StringBuilder out = new StringBuilder();
		describe(view, 0, out);
		return out.toString();
	}

	private static void describe(View view, int depth, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		// An id is named by its resource entry; an id with no resource name falls back to its
		// number.
		if (view.getId() != View.NO_ID) {
			try {
				id = " #" + view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				id = " #" + view.getId();
			}
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// A view with neither id nor text adds no line, but its children are still walked one
		// level deeper.
		if (id.length() > 0 || text.length() > 0) {
			for (int i = 0; i < depth; i++) {
				out.append("  ");
			}
			out.append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), depth + 1, out);
			}
		}
	}
}
