/*
 * Row holder whose constructor sets all four public fields; the fields stay public, so they can
 * still be changed after construction.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One row of the sample album lists: icon, name, time text and rating.
 */
public class AlbumItem2 {
	public Drawable icon;
	public String name;
	public String time;
	public float rating;

	public AlbumItem2(Drawable icon, String name, String time, float rating) {
		this.icon = icon;
		this.name = name;
		this.time = time;
		this.rating = rating;
	}
}
