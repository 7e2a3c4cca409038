package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.player.PlayerActivity;

/**
 * A click listener on play-record rows that starts PlayerActivity from the adapter's activity,
 * using an Intent with no extras.
 */
class RecordItemClickListener implements View.OnClickListener {
	final PlayRecordAdapter2 fragment;

	RecordItemClickListener(PlayRecordAdapter2 instance) {
		this.fragment = instance;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.activity, PlayerActivity.class);
		fragment.activity.startActivity(intent);
	}
}
