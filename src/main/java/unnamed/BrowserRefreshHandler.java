/*
 * A main-thread handler for the browser player: message 0 recomputes the volume bar and redraws
 * it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.player.BrowerPlayerActivity;

public class BrowserRefreshHandler extends Handler {
	final BrowerPlayerActivity activity;

	public BrowserRefreshHandler(BrowerPlayerActivity instance) {
		super();
		this.activity = instance;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Invalidate forces the bar to redraw with the new value. Other message codes do nothing
		// here.
		case 0:
			BrowerPlayerActivity.refreshVolumeBar(activity);
			BrowerPlayerActivity.getVolumeBar(activity).invalidate();
			break;
		default:
			break;	
		}
		super.handleMessage(msg);
	}
}
