package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.movie.filmdetail.FilmMessageActivity;

import java.util.List;

public class FilmChildClickListener implements ExpandableListView.OnChildClickListener {
	final FilmMessageActivity	activity;

	public FilmChildClickListener(FilmMessageActivity filmMessageActivity) {
		activity = filmMessageActivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		final TextView textView2 = (TextView) v.findViewById(R.id.fm_tv_child2);
		final TextView tv_child = (TextView) v.findViewById(R.id.fm_tv_child);
		Log.d("FilmMessageActivity", "textView2: " + textView2.getText().toString());
		Log.d("FilmMessageActivity", "tv_child: " + tv_child.getText().toString());
		Log.d("FilmMessageActivity", "" + childPosition + groupPosition);

		for (String key : activity.cinemasByArea.keySet()) {
			Log.d("value", "key" + key);
			List<String> names = activity.cinemasByArea.get(key);
			for (int i = 0; i < names.size(); i++) {
				Log.d("value", tv_child.getText().toString() + "-->" + names.get(i));
				if (tv_child.getText().toString().equalsIgnoreCase(names.get(i))) {
					activity.setSelectedArea(key);

				}
			}
		}

		for (String key2 : activity.cinemaIds.keySet()) {
			Log.d("value", "key" + key2);
			if (tv_child.getText().toString().equalsIgnoreCase(key2)) {
				activity.setCinemaId(activity.cinemaIds.get(key2));
				Log.d("cinemaid", "cinemaid==========" + activity.getCinemaId());
			}
		}

		final Intent intent = new Intent();
		intent.putExtra("theatre_name", activity.getFilmInfo().getName());
		intent.putExtra("cinema_name", tv_child.getText());
		Log.d("FilmMessageActivity", "BEFORE SEND nextday:" + activity.getNextDay() + "movieid:"
				+ activity.getMovieId() + "areaid:" + activity.getAreaId() + "cinemaid:" + activity.getCinemaId());
		intent.putExtra("deviceid", activity.deviceId);
		intent.putExtra("movieid", activity.getMovieId());
		intent.putExtra("nextday", activity.getNextDay());
		intent.putExtra("areaid", activity.getAreaId());
		intent.putExtra("cinemaid", activity.getCinemaId());
		intent.putExtra("current_column", activity.getCurrentColumn());
		StatHelper.recordEvent(activity, "cinema_MovieArange ",
				String.valueOf(activity.getCinemaId()));
		StatHelper.reportClickStat(AppConfig.currentPlayer, "15", activity.getCurrentColumn().name,
				String.valueOf(activity.getFilmInfo().getId()),
				"101", activity.getCurrentColumn().id, activity.getCurrentColumn().director,
				"");
		TabManager.getInstance().selectTab("filmcinematicketdetail");

		if (ColumnState.backTag != null && !"".equals(ColumnState.backTag)) {

			ColumnState.secondBackTag = "filmcinemadetail";
		} else {
			ColumnState.backTag = "filmcinemadetail";
		}
		return false;
	}

}
