/*
 * Item click listener for the most-played rank list whose click handler does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.rank.deprecated.RankMostPlayActivity;

public class RankMostPlayItemListener implements AdapterView.OnItemClickListener {

	private RankMostPlayItemListener(RankMostPlayActivity outer) {
		this.activity = outer;
	}

	/**
	 * The second argument is ignored; this constructor only forwards to the private one.
	 */
	public RankMostPlayItemListener(RankMostPlayActivity outer, RankMostPlayItemListener unused) {
		this(outer);
	}
	final RankMostPlayActivity activity;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
	}

	
}
