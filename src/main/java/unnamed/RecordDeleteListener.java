package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.recommend.AlbumDetailActivity;

/**
 * A click listener on play-record rows. It adds an album detail tab with an empty Intent, selects
 * that tab, and records the page and back tags in PlaybackState.
 */
class RecordDeleteListener implements View.OnClickListener {
	final PlayRecordAdapter2 fragment;

	RecordDeleteListener(PlayRecordAdapter2 instance) {
		this.fragment = instance;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		TabManager.getInstance().addTab(intent, AlbumDetailActivity.class,
				"albumdetail",
				R.string.recommend_album_detail_titlebar);
		TabManager.getInstance().selectTab("albumdetail");
		// Records "roomplayrecord" as the current page and "room" as the back target.
		PlaybackState.pageTag = "roomplayrecord";
		PlaybackState.backTag = "room";
	}
}
