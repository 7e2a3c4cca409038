/*
 * Dialog button listener that only dismisses its dialog, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.movie.news.VideoSearchActivity;

public class VideoSearchDialogClickListener implements DialogInterface.OnClickListener {
	final VideoSearchActivity activity;

	public VideoSearchDialogClickListener(VideoSearchActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
