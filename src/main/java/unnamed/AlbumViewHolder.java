/*
 * Caches the child views of one album list row. Each getter looks its view up by id on first
 * request, so later binds skip the view-tree search.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalsalin.R;

public class AlbumViewHolder {

	/**
	 * The row view that every getter searches; it is set once in the constructor.
	 */
	View itemView;
	
	public AlbumViewHolder(View itemView) {
		super();
		this.itemView = itemView;
	}

	public RatingBar scoreBar = null;
	public TextView nameView = null;
	public TextView timeView = null;
	public ImageView iconView = null;
	public ImageView playButton = null;
	public TextView playTimesView = null;
	
	/**
	 * The first call finds R.id.album_score and stores it, and a field set directly beforehand is
	 * returned as is. If the id is absent, findViewById yields null and the lookup repeats on each
	 * call.
	 */
	public RatingBar getScoreBar() {
		if(scoreBar == null)
			scoreBar = (RatingBar) itemView.findViewById(R.id.album_score);
		return scoreBar;
	}

	public TextView getNameView() {
		if(nameView == null)
			nameView = (TextView) itemView.findViewById(R.id.album_name);
		return nameView;
	}

	public TextView getTimeView() {
		if(timeView == null)
			timeView = (TextView) itemView.findViewById(R.id.album_time);
		return timeView;
	}

	public ImageView getIconView() {
		if(iconView == null)
			iconView = (ImageView) itemView.findViewById(R.id.album_icon1);
		return iconView;
	}

	public ImageView getPlayButton() {
		if(playButton == null)
			playButton = (ImageView) itemView.findViewById(R.id.album_play);
		return playButton;
	}
	
	public TextView getPlayTimesView() {
		if(playTimesView == null)
			playTimesView = (TextView) itemView.findViewById(R.id.album_playtimes);
		return playTimesView;
	}
}
