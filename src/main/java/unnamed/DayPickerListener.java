/*
 * Applies the day chosen in a dialog: the clicked index becomes the activity's next-day value, its
 * entry becomes the selected date, then the handler gets message 1.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;

import com.zalsalin.movie.filmdetail.FilmMessageActivity;

public class DayPickerListener implements DialogInterface.OnClickListener {

	public DayPickerListener(FilmMessageActivity father, String[] selectdate){
		this.activity = father;
		this.selectedDate = selectdate;
	}
	final FilmMessageActivity activity;
	private final String[] selectedDate;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The index is stored as a string, so picking the first entry gives "0"; selectedDate
		// needs at least which+1 entries.
		FilmMessageActivity.setNextDay(activity, String.valueOf(which));
		Log.d("SingleFilmDetail", "========="
				+ FilmMessageActivity.getFilmInfo(activity).getName()
				+ "nextday:" + FilmMessageActivity.getNextDay(activity));
		activity.selectedDate = selectedDate[which];
		
		Message m = new Message();
		m.what = 1;
		activity.messageHandler.sendMessage(m);

	}

}
