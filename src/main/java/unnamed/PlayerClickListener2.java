/*
 * Starts com.zalsalin.player.PlayerActivity from the DownloadRoomAdapter's activity when clicked,
 * with an intent carrying no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.player.PlayerActivity;

class PlayerClickListener2 implements View.OnClickListener {
    final DownloadRoomAdapter owner;

    PlayerClickListener2(DownloadRoomAdapter downloadRoomAdapter) {
        this.owner = downloadRoomAdapter;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.startActivity(new Intent(this.owner.activity, PlayerActivity.class));
    }
}
