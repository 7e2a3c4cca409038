/*
 * Holds the RankMostPlayActivity this item-click listener was made for; the public two-argument
 * constructor only forwards to the private one, and its second argument is never read.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.rank.deprecated.RankMostPlayActivity;

public class RankMostPlayItemClickListener
		implements AdapterView.OnItemClickListener
{
	final RankMostPlayActivity activity;

	private RankMostPlayItemClickListener(RankMostPlayActivity activity)
	{
		this.activity = activity;
	}

	public RankMostPlayItemClickListener(RankMostPlayActivity activity1, RankMostPlayItemClickListener ignored)
	{
		this(activity1);
	}

	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
	}
}
