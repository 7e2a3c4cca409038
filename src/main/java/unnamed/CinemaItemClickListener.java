/*
 * Opens the detail tab for a cinema list item: the clicked view's id indexes the current column's
 * page items, and the album and column go into the intent as extras.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.cinema.CommonVideoCinemaActivity;
import com.zalsalin.movie.filmdetail.SingleFilmDetail;

public class CinemaItemClickListener implements View.OnClickListener {

	public CinemaItemClickListener(CommonVideoCinemaActivity father){
		this.activity = father;
	}
	final CommonVideoCinemaActivity activity;
	@Override
	public void onClick(View v) {

		// The view id doubles as the item's position in the column's items list.
		int id = v.getId();

		Intent intent = new Intent();
		// Throws if the column has no entry in categoryMap or the id is out of range.
		intent.putExtra("albumdomain", (AlbumInfo) ((PageData) AppConfig.categoryMap.get(CommonVideoCinemaActivity.getCurrentColumn(activity).id)).items.get(id));
		intent.putExtra("current_column", CommonVideoCinemaActivity.getCurrentColumn(activity));
		Log.i("CommonVideoCinemaActivity", "-----in CommonVideoCinemaActivity22,onClick ,currentColumn is:" + CommonVideoCinemaActivity.getCurrentColumn(activity));
		StatHelper.recordEvent(activity,  "cinema_FilmDetail");

		// addTab and selectTab use the same tag "albumdetail", so the tag must match in both calls
		// for the new tab to be shown.
		TabManager.getInstance().addTab(intent, SingleFilmDetail.class, "albumdetail", R.string.fm_recommend_album_detail_titlebar);
		TabManager.getInstance().selectTab("albumdetail");
		ColumnState.cinemaPage = "cinema";
		ColumnState.cinemaPage = "cinema";
	}

}
