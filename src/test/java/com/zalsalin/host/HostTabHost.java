/*
 * Shadows TabHost so tab activities run under Robolectric. Specs are kept in add order, the
 * current index starts at -1, and the first addTab makes index 0 current. setCurrentTab pauses and
 * hides the tab being left, starts the new tab's activity from its spec's intent or resumes the
 * one already running for that tag, moves its decor into the tabcontent frame and then tells the
 * listener. Controllers are kept by tag, and startedBy records which spec started each, so a tag
 * added again with a new spec has its old activity destroyed and a new one started.
 */
package com.zalsalin.host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host help: Robolectric can run neither the real TabHost nor LocalActivityManager. This shadow
 * keeps the specs and does the LocalActivityManager's part: when a tab becomes current it starts
 * that tab's intent (once per spec, kept by tag), pauses the tab it leaves, and shows the tab's
 * window in the TabHost's content frame, as a phone does.
 */
@Implements(TabHost.class)
public class HostTabHost extends ShadowViewGroup {

	@RealObject
	private TabHost realObject;

	private final List<TabHost.TabSpec> specs = new ArrayList<TabHost.TabSpec>();
	private final Map<String, ActivityController<? extends Activity>> controllers = new HashMap<String, ActivityController<? extends Activity>>();
	private final Map<String, TabHost.TabSpec> startedBy = new HashMap<String, TabHost.TabSpec>();
	private int currentTab = -1;
	private TabHost.OnTabChangeListener listener;

	@Implementation
	protected TabHost.TabSpec newTabSpec(String tag) {
		// TabSpec is not built with a public constructor, so Shadow makes the instance and its
		// shadow carries the tag.
		TabHost.TabSpec spec = Shadow.newInstanceOf(TabHost.TabSpec.class);
		((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).setTag(tag);
		return spec;
	}

	@Implementation
	protected void addTab(TabHost.TabSpec spec) {
		specs.add(spec);
		// Only the first tab added becomes current; later adds leave the current tab alone.
		if (currentTab == -1) {
			setCurrentTab(0);
		}
	}

	@Implementation
	protected void clearAllTabs() {
		// Specs and the current index are forgotten, while controllers and startedBy are kept, so
		// a later spec under an old tag meets the startedBy check.
		specs.clear();
		currentTab = -1;
	}

	@Implementation
	protected void setCurrentTabByTag(String tag) {
		// The first spec with a matching tag wins; an unknown tag changes nothing.
		for (int i = 0; i < specs.size(); i++) {
			if (tagOf(specs.get(i)).equals(tag)) {
				setCurrentTab(i);
				return;
			}
		}
	}

	@Implementation
	protected void setCurrentTab(int index) {
		// An out-of-range or unchanged index returns without any lifecycle calls.
		if (index < 0 || index >= specs.size() || index == currentTab) {
			return;
		}
		// The leaving controller is looked up before currentTab moves, since getCurrentTabTag
		// reads it.
		ActivityController<? extends Activity> leaving = currentTab == -1 ? null : controllers.get(getCurrentTabTag());
		currentTab = index;
		TabHost.TabSpec spec = specs.get(index);
		String tag = tagOf(spec);
		ActivityController<? extends Activity> controller = controllers.get(tag);
		// The tab left is paused and hidden but not stopped, so it can be resumed on return.
		if (leaving != null && leaving != controller) {
			leaving.pause();
			leaving.get().getWindow().getDecorView().setVisibility(View.GONE);
		}
		Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
		// The tag is known but a different spec object started it: the old activity is destroyed
		// and removed so the new intent starts a fresh one.
		if (controller != null && startedBy.get(tag) != spec) {
			controller.pause().stop().destroy();
			controllers.remove(tag);
			controller = null;
		}
		if (controller == null) {
			controller = start(intent);
			controllers.put(tag, controller);
			startedBy.put(tag, spec);
		} else if (controller != leaving) {
			controller.resume();
		}
		show(controller.get().getWindow().getDecorView());
		if (listener != null) {
			listener.onTabChanged(tag);
		}
	}

	/**
	 * The intent must name a component; its class is loaded by name and run through create, start,
	 * postCreate and resume, and show() then places its decor.
	 */
	private ActivityController<? extends Activity> start(Intent intent) {
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
	}

	private void show(View decor) {
		// tabcontent is looked up on each call; without it the decor is only made visible.
		FrameLayout content = (FrameLayout) realObject.findViewById(android.R.id.tabcontent);
		decor.setVisibility(View.VISIBLE);
		if (content != null && decor.getParent() != content) {
			// The decor is detached from any other parent first, since a view may have only one
			// parent, and added only if that left it free.
			if (decor.getParent() instanceof ViewGroup) {
				((ViewGroup) decor.getParent()).removeView(decor);
			}
			if (decor.getParent() == null) {
				content.addView(decor, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
	}

	private static String tagOf(TabHost.TabSpec spec) {
		return spec.getTag();
	}

	@Implementation
	protected int getCurrentTab() {
		return currentTab;
	}

	@Implementation
	protected String getCurrentTabTag() {
		return currentTab == -1 ? null : tagOf(specs.get(currentTab));
	}

	@Implementation
	protected View getCurrentView() {
		// Null comes back before any tab is current or while its activity is not started.
		ActivityController<? extends Activity> controller = currentTab == -1 ? null : controllers.get(getCurrentTabTag());
		return controller == null ? null : controller.get().getWindow().getDecorView();
	}

	@Implementation
	protected void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
		listener = l;
	}

	/** The activity that a tab runs, for tests. */
	public Activity getActivity(String tag) {
		ActivityController<? extends Activity> controller = controllers.get(tag);
		return controller == null ? null : controller.get();
	}
}
