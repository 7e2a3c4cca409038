/*
 * Plays the recommended album whose adapter position equals the clicked view's id, so each tile
 * must carry its list position as its id.
 */
package unnamed;

import android.view.View;

import com.zalsalin.recommend.Recommend;

public class RecommendClickListener
		implements View.OnClickListener
{
	final Recommend recommend;

	public RecommendClickListener(Recommend recommend)
	{
		this.recommend = recommend;
	}

	public void onClick(View v)
	{
		VideoAlbum item = (VideoAlbum)Recommend.getListView(recommend).getAdapter().getItem(v.getId());

		VideoHub.startPlayer(recommend, item);
	}
}
