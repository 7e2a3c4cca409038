package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.zalsalin.R;
import com.zalsalin.recommend.AlbumDetailActivity;

/**
 * Touch handler on an album row that opens the album detail tab.
 */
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
		if (event.getAction() == MotionEvent.ACTION_UP)
			Toast.makeText(activity.activity, item.getNameView().getText(), Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		
		// Runs on every touch event, not just ACTION_UP, so a single tap re-adds and reselects the
		// tab for each event in the gesture.
		TabManager.getInstance().addTab(
				intent,
				AlbumDetailActivity.class,
				"albumdetail",
				R.string.recommend_album_detail_titlebar);

		TabManager.getInstance().selectTab("albumdetail");
		
		// Returning true consumes the gesture, so no click listener on the view fires.
		return true;
	}
}
