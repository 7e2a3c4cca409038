/*
 * When the rank activity's dialog is dismissed, removes managed dialog 2 so it is rebuilt on next
 * show, and clears the activity's progress dialog reference so later null checks skip it.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.movie.cinemarank.CommonVideoCinemaRankActivity;

public class RankDialogDismissListener
		implements DialogInterface.OnDismissListener
{
	final CommonVideoCinemaRankActivity activity;

	public RankDialogDismissListener(CommonVideoCinemaRankActivity activity)
	{
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog)
	{
		activity.removeDialog(2);
		if (CommonVideoCinemaRankActivity.getProgressDialog(activity) != null)
			CommonVideoCinemaRankActivity.setProgressDialog(activity, null);
	}
}
