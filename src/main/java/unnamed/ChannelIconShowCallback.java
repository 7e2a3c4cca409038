/*
 * Image-load callback that sets a loaded drawable as the background of the channel icon in the
 * given view. It changes nothing when either the drawable or that icon view is missing, so the
 * icon keeps its earlier background.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.R;
import com.zalsalin.recommend.Recommend;

public class ChannelIconShowCallback implements ImageLoadCallback3 {
	
	final Recommend recommend;
	private final View view;
	
	public ChannelIconShowCallback(Recommend recommend, View view) {
		super();
		this.recommend = recommend;
		this.view = view;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		
		if((ImageView) view.findViewById(R.id.recommend_channel_iconib) != null && drawable != null){
			((ImageView) view.findViewById(R.id.recommend_channel_iconib)).setBackgroundDrawable(drawable);
		}
		
	}

}
