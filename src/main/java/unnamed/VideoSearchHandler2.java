/*
 * Handles search messages on the handler's thread. Message 2000 refreshes one of two adapters
 * chosen by arg1 and closes the progress dialog, 2002 only closes the dialog, and other codes are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalsalin.R;
import com.zalsalin.movie.news.VideoSearchActivity;

public class VideoSearchHandler2 extends Handler {
	final VideoSearchActivity activity;

	public VideoSearchHandler2(VideoSearchActivity _activity) {
		activity = _activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2000:

			// The no-result toast appears when the search ad's position is 0 or less, before the
			// list is refreshed.
			if (AppConfig.getSearchAd().position <= 0) {
				Toast.makeText(activity, R.string.fm_nosearch_result, Toast.LENGTH_SHORT).show();
			}
			// arg1 of 0 refreshes the search adapter; any other value refreshes the film adapter.
			if (msg.arg1 == 0) {
				VideoSearchActivity.getSearchAdapter(activity).notifyDataSetChanged();
			} else {
				VideoSearchActivity.getFilmAdapter(activity).notifyDataSetChanged();
			}
			// The dismiss listener may already have cleared this reference, so it is checked
			// before dismissing.
			if (VideoSearchActivity.getProgressDialog(activity) != null)
				VideoSearchActivity.getProgressDialog(activity).dismiss();
			break;
		case 2002: // the search failed
			if (VideoSearchActivity.getProgressDialog(activity) != null)
				VideoSearchActivity.getProgressDialog(activity).dismiss();
			break;
		}
	}
	

}
