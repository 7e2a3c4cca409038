/*
 * Serializable holder that pairs a Bitmap with its url and title, set and read through plain
 * accessors.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ThumbnailItem implements Serializable {

	private Bitmap bitmap;
	private String url;
	private String title;
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	
	
}
