/*
 * Checks the full start from the splash: Main's current tab is "recommend", its activity is a
 * Recommend with no action bar, and the rows of its channel list, read through each row's
 * recommend_channelname, name the three columns the servers give, in order.
 */
package com.zalsalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalsalin.recommend.Recommend;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashOpensMainWhoseRecommendTabShowsTheServersColumns() {
		Main main = AppStart.toMain();
		assertEquals("recommend", main.getTabHost().getCurrentTabTag());
		Activity recommend = AppStart.tab(main, "recommend");
		assertNull("the screens draw their own title bars", recommend.getActionBar());
		assertTrue(recommend instanceof Recommend);
		ViewGroup rows = (ViewGroup) recommend.findViewById(R.id.recommend_channe_list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Rows lacking a name view are skipped rather than failing the cast.
			TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.recommend_channelname);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		assertEquals("[Movies, Sports, Series]", names.toString());
	}
}
