/*
 * Caches the child views of one album row: each getter looks its view up by id in root on first
 * use and keeps it in a field, so later binds of a recycled row skip findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalsalin.R;

public class ListItemHolder {

	/**
	 * The public fields stay null until their getter runs; a value set on one from outside is
	 * returned instead of doing a lookup.
	 */
	public RatingBar ratingBar = null;

	public TextView nameView = null;

	public TextView timeView = null;

	public ImageView iconView = null;

	public ImageView playButton = null;
	
	View root;
	
	public ListItemHolder (View root) {
		this.root = root;
	}

	public RatingBar getRatingBar() {
		// If the layout lacks this id, findViewById returns null, the field stays null, and the
		// lookup repeats on every call.
		if (ratingBar == null) {
			ratingBar = (RatingBar) root
					.findViewById(R.id.fm_album_score);
		}
		return ratingBar;
	}

	public TextView getNameView() {
		if (nameView == null) {
			nameView = (TextView) root
					.findViewById(R.id.fm_album_name);
		}
		return nameView;
	}

	private ImageView listIcon;

	public ImageView getListIcon() {
		if (listIcon == null) {
			listIcon = (ImageView) root
					.findViewById(R.id.fm_album_icon1_list);
		}
		return listIcon;
	}

	public TextView getTimeView() {
		if (timeView == null) {
			timeView = (TextView) root
					.findViewById(R.id.fm_album_time);
		}
		return timeView;
	}

	public ImageView getIconView() {
		if (iconView == null) {
			iconView = (ImageView) root
					.findViewById(R.id.fm_album_icon1);
		}
		return iconView;
	}

	public ImageView getPlayButton() {
		if (playButton == null) {
			playButton = (ImageView) root.findViewById(R.id.album_play);
		}
		return playButton;
	}

}
