/*
 * Touch handler for a news list item. When the finger lifts, it toasts the item's name through the
 * NewsListHolder's activity, then adds an "albumdetail" tab for the news AlbumDetailActivity with
 * an empty Intent and selects it.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.zalsalin.R;
import com.zalsalin.movie.news.AlbumDetailActivity;

class NewsAlbumTouchListener implements View.OnTouchListener {
private final ListItemHolder item;
final NewsListHolder owner;
	
	NewsAlbumTouchListener(NewsListHolder holder,
			ListItemHolder item) {
		this.owner        = holder;
		this.item            = item;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for every other action keeps the gesture, so the later ACTION_UP is
		// delivered here.
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		Toast.makeText(owner.activity, item.getNameView().getText(), Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		
		// Runs only on release, so one tap adds and switches the tab once.
		TabManager.getInstance().addTab(
				intent,
				AlbumDetailActivity.class,
				"albumdetail",
				R.string.fm_recommend_album_detail_titlebar);

		TabManager.getInstance().selectTab("albumdetail");
		
		
		return true;
	}
}
