/*
 * Touch handler for a recommended album row. When the finger lifts, it shows the row's name in a
 * short toast, then adds an AlbumDetailActivity tab keyed "albumdetail" with an empty Intent and
 * selects it.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.zalsalin.R;
import com.zalsalin.recommend.AlbumDetailActivity;

class AlbumDetailTouchListener implements View.OnTouchListener {
	final RecommendAlbumAdapter3 activity;
	
	private final AlbumViewHolder item;
	
	AlbumDetailTouchListener(RecommendAlbumAdapter3 adapter,
			AlbumViewHolder item) {
		this.activity        = adapter;
		this.item            = item;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every other action, ACTION_DOWN included, also returns true. That consumes the gesture,
		// so the later ACTION_UP still reaches this listener.
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		Toast.makeText(activity.activity, item.getNameView().getText(), Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		
		// Runs only on ACTION_UP, so a single tap adds and selects the tab once.
		TabManager.getInstance().addTab(
				intent,
				AlbumDetailActivity.class,
				"albumdetail",
				R.string.recommend_album_detail_titlebar);

		TabManager.getInstance().selectTab("albumdetail");
		
		return true;
	}
}
