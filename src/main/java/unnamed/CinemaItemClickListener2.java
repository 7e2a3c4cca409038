package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.R;
import com.zalsalin.movie.cinema.CommonVideoCinemaActivity;
import com.zalsalin.movie.filmdetail.SingleFilmDetail;

/**
 * Handles a tap on a cinema recommendation item. It takes the album from the shared cinema album
 * list and builds an intent carrying a fixed recommend column and that album. It then records
 * statistics and opens and selects the album detail tab. Last, it sets the page state fields.
 */
public class CinemaItemClickListener2 implements AdapterView.OnItemClickListener {
	final CommonVideoCinemaActivity	activity;

	public CinemaItemClickListener2(CommonVideoCinemaActivity commonVideoCinemaActivity) {
		activity = commonVideoCinemaActivity;
	}

	@Override
	public void onItemClick(AdapterView parant, View v, int position,long id) {
		final Intent intent = new Intent();

		// getRealPosition turns the view position into an index into AppConfig.cinemaAlbums, the
		// same list it is given and read from here.
		AlbumInfo album = (AlbumInfo) AppConfig.cinemaAlbums.get(activity.getRealPosition(position,
				AppConfig.cinemaAlbums));
		// A new column object stands in for the recommend column; its id "110" is also passed to
		// the click statistic below.
		VideoColumn recommendColumn = new VideoColumn();
		recommendColumn.name = activity
				.getString(R.string.cinema_recommend);
		recommendColumn.id = "110";
		intent.putExtra("current_column", recommendColumn);
		Log.i("CommonVideoCinemaActivity",
				"-----in CommonVideoCinemaActivity,onClick ,currentColumn is:"
						+ recommendColumn);

		intent.putExtra("albumdomain", album);
		StatHelper.recordEventValue(activity, "cinema_recommend",
				String.valueOf(album.getId()));
		StatHelper.reportClickStat(AppConfig.currentPlayer, "04",
				activity.getString(R.string.cinema_recommend),
				String.valueOf(album.getId()),
				"101", "110", "", "");

		// The tab has to be added before selectTab can switch to the "albumdetail" tag.
		TabManager.getInstance().addTab(intent, SingleFilmDetail.class,
				"albumdetail", R.string.fm_recommend_album_detail_titlebar);

		TabManager.getInstance().selectTab("albumdetail");
		// Page state is updated only after the tab switch, so other code reading ColumnState sees
		// the detail page as current.
		ColumnState.cinemaPage = "cinema";

		ColumnState.currentPage = "combinationinterface";
	}
}
