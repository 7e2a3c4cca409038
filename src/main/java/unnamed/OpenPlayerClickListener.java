/*
 * Opens PlayerActivity from the adapter's activity on click, with an Intent that carries no
 * extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.player.PlayerActivity;

class OpenPlayerClickListener implements View.OnClickListener {
	final RankAdapter adapter;

	OpenPlayerClickListener(RankAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.activity, PlayerActivity.class);
		adapter.activity.startActivity(intent);
	}
}
