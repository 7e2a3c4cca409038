/*
 * Shows the holder's name text as a short toast when a touch on the view ends.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class TouchToastListener implements View.OnTouchListener {
	final AlbumDetailAdapter activity;
	private final ListItemHolder toastSource;

	TouchToastListener(final AlbumDetailAdapter activity, ListItemHolder toastSource) {
		this.activity = activity;
		this.toastSource = toastSource;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			// Only ACTION_UP shows the toast, so a cancelled gesture shows nothing.
			Toast.makeText(activity.activity, toastSource.getNameView().getText(),
					Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
		// Returning true consumes every touch event, so click listeners on the same view are not
		// triggered.
		return true;
	}
}
