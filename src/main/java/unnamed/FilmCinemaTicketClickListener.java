/*
 * Click listener that holds a FilmCinemaTicketDetail but does nothing when clicked, because its
 * onClick body is empty.
 */
package unnamed;

import android.view.View;

import com.zalsalin.movie.filmdetail.test.FilmCinemaTicketDetail;

public class FilmCinemaTicketClickListener implements View.OnClickListener {
	final FilmCinemaTicketDetail detail;
	public FilmCinemaTicketClickListener(FilmCinemaTicketDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
	}
}
