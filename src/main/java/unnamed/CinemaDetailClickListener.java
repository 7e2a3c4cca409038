/*
 * Click handler that opens the film cinema detail tab. It passes the film's album domain and
 * channel id as Intent extras, selects the tab and records the detail page in ColumnState.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.filmdetail.test.FilmCinemaDetail;
import com.zalsalin.movie.filmdetail.test.FilmDetail;

public class CinemaDetailClickListener implements View.OnClickListener {
	final FilmDetail detail;

	public CinemaDetailClickListener(FilmDetail detail) {
		super();
		this.detail = detail;
	}

	@Override
	public void onClick(View arg0) {
		Intent detailIntent = new Intent();
		detailIntent.putExtra("albumdomain", FilmDetail.getAlbumDomain(detail));
		detailIntent.putExtra("channelid", FilmDetail.getChannelId(detail));
		// addTab and selectTab must use the same "filmcinemadetail" tag, or the selection will not
		// find the new tab.
		TabManager.getInstance().addTab(detailIntent, FilmCinemaDetail.class, "filmcinemadetail", R.string.fm_recommend_album_detail_titlebar);
		TabManager.getInstance().selectTab("filmcinemadetail");
		// The detail page is set to "albumdetail", not "filmcinemadetail".
		ColumnState.detailPage = "albumdetail";
    }

}
