/*
 * Item click listener tied to a PlayRecordActivity; its onItemClick ignores every click.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.room.deprecated.PlayRecordActivity;

public class PlayRecordItemClickListener implements
		AdapterView.OnItemClickListener {
	final PlayRecordActivity playRecordActivity;
	private PlayRecordItemClickListener(final PlayRecordActivity playRecordActivity) {
		this.playRecordActivity = playRecordActivity;
	}
	/**
	 * The second argument is never used; this public constructor only forwards to the private one.
	 */
	public PlayRecordItemClickListener(final PlayRecordActivity playRecordActivity,
			PlayRecordItemClickListener unused) {
		this(playRecordActivity);
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// 点击记录不做处理
	}
}
