/*
 * Applies a loaded drawable as the background of the player_recommend_item_content_icon view
 * within its own item view, returning early when either the drawable or that icon view is missing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.R;

class RecommendIconCallbackAlt
		implements ImageLoadCallback2
{
	private final View itemView;
	final PlayerMessageHandler handler;

	RecommendIconCallbackAlt(PlayerMessageHandler handler, View itemView)
	{
		this.handler = handler;
		this.itemView = itemView;
	}

	public void onImageLoaded(Drawable drawable, String url)
	{
		ImageView iv = (ImageView)this.itemView.findViewById(R.id.player_recommend_item_content_icon);
		if ((iv == null) || (drawable == null))
			return;
		iv.setBackgroundDrawable(drawable);
	}
}
