/*
 * A view holder for one cinema film row. Each getter looks up its child view under rootView on the
 * first call and caches it in a public field, so later calls skip findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.R;

public class CinemaAlbumHolder{
	public TextView filmNameView = null;
	public TextView actorView = null;
	public TextView typeView = null;
	public TextView showTimeView = null;
	public TextView durationView = null;
	public ImageView iconView = null;
	public ImageView playButtonView = null;
	/**
	 * Every lookup searches under this view, so the holder must be built from an inflated row
	 * layout that contains these ids.
	 */
	View rootView;

	public CinemaAlbumHolder(View rootView) {
		this.rootView = rootView;
	}

	/**
	 * If the id is not found, the field stays null and the lookup is repeated on the next call. A
	 * field assigned from outside is returned as is.
	 */
	public TextView getNameView() {
		if (filmNameView == null) {
			filmNameView = (TextView) rootView.findViewById(R.id.fm_cinema_film_name);
		}

		return filmNameView;
	}

	public TextView getActorView() {
		if (actorView == null) {
			actorView = (TextView) rootView.findViewById(R.id.fm_film_actor);
		}

		return actorView;
	}
	
	public TextView getTypeView() {
		if (typeView == null) {
			typeView = (TextView) rootView.findViewById(R.id.fm_film_type);
		}

		return typeView;
	}
	
	public TextView getDurationView() {
		if (durationView == null) {
			durationView = (TextView) rootView.findViewById(R.id.fm_film_duration);
		}

		return durationView;
	}
	
	public TextView getShowTimeView() {
		if (showTimeView == null) {
			showTimeView = (TextView) rootView.findViewById(R.id.fm_show_time);
		}

		return showTimeView;
	}
	

	public ImageView getIconView() {
		if (iconView == null) {
			iconView = (ImageView) rootView.findViewById(R.id.fm_cinema_film_icon1);
		}

		return iconView;
	}

	/**
	 * Returns the row's play button image.
	 */
	public ImageView getClickView() {
		if (playButtonView == null) {
			playButtonView = (ImageView) rootView.findViewById(R.id.fm_cinema_film_play);
		}

		return playButtonView;
	}
}
