/*
 * Serializable pairing of a bitmap and a text string; text is set through setText, and both fields
 * are read through getters.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 图像文本子项
 *
 */

public class CachedBitmapItem implements Serializable {
	
	private Bitmap bitmap;
	private String text;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
