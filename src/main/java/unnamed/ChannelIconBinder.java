/*
 * Image-load callback that puts a downloaded drawable on the recommended-channel icon inside a
 * given view, for use with NewsActivity.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.R;
import com.zalsalin.movie.news.NewsActivity;

public class ChannelIconBinder implements ImageLoadCallback4 {

	final NewsActivity activity;
	private final View view;

	public ChannelIconBinder(NewsActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		ImageView imageView = (ImageView) view
				.findViewById(R.id.fm_recommend_channel_iconib);
		// The update is skipped when this view has no icon view or the download gave no drawable,
		// so a failed load leaves the old background in place.
		if (imageView != null && drawable != null) {
			((ImageView) view.findViewById(R.id.fm_recommend_channel_iconib))
					.setBackgroundDrawable(drawable);
		}
	}
}
