/*
 * When the dialog is dismissed, removes managed dialog 1 from the activity and clears the
 * activity's progress-dialog reference, so later null checks treat the dialog as gone.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.recommend.AlbumDetailActivity;

/**
 * 视频专辑消失催件侦听器
 */
public class AlbumDetailDismissListener implements DialogInterface.OnDismissListener
{
	final AlbumDetailActivity activity;

	public AlbumDetailDismissListener(AlbumDetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// removeDialog drops the activity's saved instance, so a later showDialog(1) builds the
		// dialog afresh.
		activity.removeDialog(1);
		if (AlbumDetailActivity.getProgressDialog(activity) != null)
		{
			AlbumDetailActivity.setProgressDialog(activity, null);
		}
	}
}
