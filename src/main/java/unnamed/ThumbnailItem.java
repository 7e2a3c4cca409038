package unnamed;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ThumbnailItem implements Serializable {

	private Bitmap bitmap;
	private String url;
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
	
	
}
