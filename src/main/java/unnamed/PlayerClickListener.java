/*
 * Starts PlayerActivity from the activity held by the given CollectionAdapter, using an intent
 * with no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.movie.player.PlayerActivity;

class PlayerClickListener implements View.OnClickListener {
	final CollectionAdapter activity;
	PlayerClickListener(final CollectionAdapter baseAdapter) {
		this.activity = baseAdapter;
	}
  @Override
  public void onClick(View v) {
  	Intent intent = new Intent(activity.activity, PlayerActivity.class);
  	activity.activity.startActivity(intent);
  }
}
