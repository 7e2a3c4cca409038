/*
 * Holds a row view and looks up its poster ImageView on the first request, caching it so later
 * calls skip findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.zalsalin.R;

public class PosterViewHolder {

	View view;

	public PosterViewHolder(View view) {
		this.view = view;
	}

	public ImageView posterIcon = null;

	public ImageView getPosterIcon() {
		if (null == posterIcon) {
			posterIcon = (ImageView) view.findViewById(R.id.fm_movie_poster_icon);
		}
		return posterIcon;
	}
}
