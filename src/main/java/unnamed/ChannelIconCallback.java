/*
 * Image-load callback that sets the loaded drawable as the background of the channel icon inside
 * the given view. When the drawable is null, or the icon can't be found, it uses the
 * recommend_channel_iconcolor resource taken from the Recommend activity instead.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.R;
import com.zalsalin.recommend.Recommend;

public class ChannelIconCallback implements ImageLoadCallback3 {
	
	private final View view;
	final Recommend recommend;
	
	public ChannelIconCallback(Recommend recommend, View view) {
		super();
		this.recommend = recommend;
		this.view = view;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		
		if((ImageView) view.findViewById(R.id.recommend_channel_iconib) != null && drawable != null){
			((ImageView) view.findViewById(R.id.recommend_channel_iconib)).setBackgroundDrawable(drawable);
		} else {
			((ImageView) view.findViewById(R.id.recommend_channel_iconib)).setBackgroundDrawable(recommend.getResources().getDrawable(R.drawable.recommend_channel_iconcolor));
		}
		
	}

}
