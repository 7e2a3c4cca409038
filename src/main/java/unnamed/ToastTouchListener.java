/*
 * Touch handler for a recommended album row that toasts the row's name when the finger lifts. It
 * returns true for every event, consuming the whole gesture, so the view's own click handling does
 * not run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class ToastTouchListener implements View.OnTouchListener {
	final RecommendAlbumAdapter2 owner;
	
	private final AlbumViewHolder item;
	
	ToastTouchListener(RecommendAlbumAdapter2 adapter, AlbumViewHolder item) {
		this.owner = adapter;
		this.item  = item;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP)
			Toast.makeText(owner.activity, item.getNameView().getText(), Toast.LENGTH_SHORT).show();
		return true;
	}
}
