/*
 * Click handler that opens the cinema ticket detail screen as a tab, passing on the album domain
 * and channel id taken from the FilmCinemaDetail it was built with.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.filmdetail.test.FilmCinemaDetail;
import com.zalsalin.movie.filmdetail.test.FilmCinemaTicketDetail;

public class FilmTicketClickListener implements View.OnClickListener {
	final FilmCinemaDetail detail;

	public FilmTicketClickListener(FilmCinemaDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("albumdomain", FilmCinemaDetail.getAlbumDomain(detail));
		intent.putExtra("channelid", FilmCinemaDetail.getChannelId(detail));
		// The tab is registered and then selected under the same tag string, so the two strings
		// must stay identical.
		TabManager.getInstance().addTab(intent, FilmCinemaTicketDetail.class,
				"filmcinematicketdetail", R.string.fm_recommend_album_detail_titlebar);
		TabManager.getInstance().selectTab("filmcinematicketdetail");
		// This value is stored in shared ColumnState, where other screens can read it.
		ColumnState.messagePage = "filmcinemadetail";
	}
}
