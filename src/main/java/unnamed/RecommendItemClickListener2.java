/*
 * Opens the album from VideoHub.historyList under a clicked item: Recommend.wrapIndex maps the
 * adapter index onto that list, NamedItem entries go to AlbumClickListener3, and the rest start
 * PlayerActivity with the album in the videoalbum extra. An empty history makes the click do
 * nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.player.PlayerActivity;
import com.zalsalin.recommend.Recommend;

public class RecommendItemClickListener2
		implements AdapterView.OnItemClickListener
{
	final Recommend recommend;

	public RecommendItemClickListener2(Recommend recommend)
	{
		this.recommend = recommend;
	}

	public void onItemClick(AdapterView parent, View v, int index, long point)
	{
		if (VideoHub.historyList.size() > 0)
		{
			VideoAlbum item = (VideoAlbum)VideoHub.historyList.get(Recommend.wrapIndex(recommend, index, VideoHub.historyList));
			// A charge item opens its charge page, as its tile does.
			if (item instanceof NamedItem) {
				new AlbumClickListener3(null, item).onClick(v);
				return;
			}
			Intent intent = new Intent(recommend, PlayerActivity.class);
			intent.putExtra("videoalbum", item);
			recommend.startActivity(intent);
		}
	}
}
