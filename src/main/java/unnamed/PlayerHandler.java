/*
 * Handler that, on message 0, re-initialises the player activity's volume and redraws its volume
 * bar. Every message, including 0, then goes to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.movie.player.PlayerActivity;

public class PlayerHandler extends Handler {
	final PlayerActivity activity;

	public PlayerHandler(PlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			PlayerActivity.initVolume(activity);
			PlayerActivity.getVolumeBar(activity).invalidate();
			
		}
		super.handleMessage(msg);
	}

	
}
