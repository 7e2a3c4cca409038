package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.movie.filmdetail.FilmMessageActivity;
import com.zalsalin.movie.filmdetail.SingleCinemaMessage;

import java.util.List;

/**
 * Handles a tap on a cinema row in the film's expandable area list. It reads the cinema name from
 * the row and looks it up in the activity's cinemasByArea and cinemaIds maps, which
 * FilmMessageHandler fills. The matching area key and cinema id are stored on the activity. Those
 * values, plus device, movie, day and area values, go into an intent. It then records statistics
 * and opens the ticket detail tab.
 */
public class FilmChildClickListener implements ExpandableListView.OnChildClickListener {
	final FilmMessageActivity	activity;

	public FilmChildClickListener(FilmMessageActivity filmMessageActivity) {
		activity = filmMessageActivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Both views must exist in the child row layout; only tv_child's text is used for the
		// lookups below.
		final TextView textView2 = (TextView) v.findViewById(R.id.fm_tv_child2);
		final TextView tv_child = (TextView) v.findViewById(R.id.fm_tv_child);
		Log.d("FilmMessageActivity", "textView2: " + textView2.getText().toString());
		Log.d("FilmMessageActivity", "tv_child: " + tv_child.getText().toString());
		Log.d("FilmMessageActivity", "" + childPosition + groupPosition);

		// Matching ignores case. Every match overwrites the area key, so a name listed under
		// several areas ends with the last matching key in the map's iteration order.
		for (String key : activity.cinemasByArea.keySet()) {
			Log.d("value", "key" + key);
			List<String> names = activity.cinemasByArea.get(key);
			for (int i = 0; i < names.size(); i++) {
				Log.d("value", tv_child.getText().toString() + "-->" + names.get(i));
				if (tv_child.getText().toString().equalsIgnoreCase(names.get(i))) {
					FilmMessageActivity.setCinemaKey(activity, key);

				}
			}
		}

		// cinemaIds maps cinema name to id. If no name matches, the cinema id from an earlier
		// selection stays in place and is sent.
		for (String key2 : activity.cinemaIds.keySet()) {
			Log.d("value", "key" + key2);
			if (tv_child.getText().toString().equalsIgnoreCase(key2)) {
				FilmMessageActivity.setCinemaId(activity, activity.cinemaIds.get(key2));
				Log.d("cinemaid", "cinemaid==========" + FilmMessageActivity.getCinemaId(activity));
			}
		}

		final Intent intent = new Intent();
		intent.putExtra("theatre_name", FilmMessageActivity.getFilmInfo(activity).getName());
		intent.putExtra("cinema_name", tv_child.getText());
		Log.d("FilmMessageActivity", "BEFORE SEND nextday:" + FilmMessageActivity.getNextDay(activity) + "movieid:"
				+ FilmMessageActivity.getMovieId(activity) + "areaid:" + FilmMessageActivity.getAreaId(activity) + "cinemaid:" + FilmMessageActivity.getCinemaId(activity));
		intent.putExtra("deviceid", FilmMessageActivity.getDeviceId(activity));
		intent.putExtra("movieid", FilmMessageActivity.getMovieId(activity));
		intent.putExtra("nextday", FilmMessageActivity.getNextDay(activity));
		intent.putExtra("areaid", FilmMessageActivity.getAreaId(activity));
		intent.putExtra("cinemaid", FilmMessageActivity.getCinemaId(activity));
		intent.putExtra("current_column", FilmMessageActivity.getCurrentColumn(activity));
		StatHelper.recordEventValue(activity, "cinema_MovieArange ",
				String.valueOf(FilmMessageActivity.getCinemaId(activity)));
		// The current column must be set here, since its name, id and director are read for the
		// click statistic.
		StatHelper.reportClickStat(AppConfig.currentPlayer, "15", FilmMessageActivity.getCurrentColumn(activity).name,
				String.valueOf(FilmMessageActivity.getFilmInfo(activity).getId()),
				"101", FilmMessageActivity.getCurrentColumn(activity).id, FilmMessageActivity.getCurrentColumn(activity).director,
				"");
		// The tab is added first so that selectTab can find the "filmcinematicketdetail" tag.
		TabManager.getInstance().addTab(intent, SingleCinemaMessage.class, "filmcinematicketdetail",
				R.string.fm_recommend_album_detail_titlebar);
		TabManager.getInstance().selectTab("filmcinematicketdetail");

		// Both branches set the same value, so messagePage always ends as "filmcinemadetail".
		if (ColumnState.messagePage != null && !"".equals(ColumnState.messagePage)) {

			ColumnState.messagePage = "filmcinemadetail";
		} else {
			ColumnState.messagePage = "filmcinemadetail";
		}
		// Returning false reports the click as not consumed to the list view.
		return false;
	}

}
