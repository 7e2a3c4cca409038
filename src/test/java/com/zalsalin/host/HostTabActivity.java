package com.zalsalin.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Host help: replaces Robolectric's stock TabActivity shadow, whose getTabHost() hands out a
 * TabHost of its own, so that TabActivity runs as on a phone and finds the layout's TabHost.
 */
@Implements(TabActivity.class)
public class HostTabActivity extends ShadowActivityGroup {
}
