/*
 * Starts PlayerActivity from the collection adapter's activity with an intent that carries no
 * extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.player.PlayerActivity;

class RoomPlayClickListener implements View.OnClickListener {
	final MyCollectionAdapter host;
	
	RoomPlayClickListener(MyCollectionAdapter host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(host.activity, PlayerActivity.class);
		host.activity.startActivity(i);
		
	}
}
