/*
 * Starts PlayerActivity from the video room adapter's activity with a plain intent that carries no
 * extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.movie.player.PlayerActivity;

class PlayerLaunchClickListener implements View.OnClickListener {
	final VideoRoomAdapter host;
	
	PlayerLaunchClickListener(VideoRoomAdapter host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(host.activity, PlayerActivity.class);
		host.activity.startActivity(i);
		
	}
}
