/*
 * When an image finishes loading, finds the ImageView tagged with this position inside the
 * adapter's mAlbumView and sets the drawable. Nothing happens if no view carries the tag or the
 * drawable is null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 视频标签海报回调处理类
 */
class TagImageCallback4 implements ImageLoadCallback4
{
	final FilmAlbumAdapter owner;
	private final int position;

	TagImageCallback4(FilmAlbumAdapter owner, int position)
	{
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl)
	{
		// findViewWithTag compares with equals, so an Integer tag matches the autoboxed position.
		ImageView imageViewByTag = (ImageView) owner.mAlbumView.findViewWithTag(position);
		if (imageViewByTag != null && imageDrawable != null)
		{
			imageViewByTag.setImageDrawable(imageDrawable);
		}
	}

}
