/*
 * Touch listener for PlayerActivity views that returns false for every event, so it consumes
 * nothing and the view's own touch handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.player.PlayerActivity;

public class PlayerNoopTouchListener implements View.OnTouchListener {
	
	final PlayerActivity activity;

	public PlayerNoopTouchListener (PlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
