/*
 * When the search dialog closes, it removes managed dialog 802 from the activity and clears the
 * activity's stored progress dialog reference.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.movie.news.VideoSearchActivity;

public class VideoSearchDismissListener implements DialogInterface.OnDismissListener {
	final VideoSearchActivity activity;

	public VideoSearchDismissListener(VideoSearchActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// removeDialog drops the activity's saved instance of this managed dialog, so the next
		// showDialog with this id builds a new one.
		activity.removeDialog(802);
		
		if(VideoSearchActivity.getProgressDialog(activity) != null){
			VideoSearchActivity.setProgressDialog(activity, null);
		}
	}
}
