/*
 * Holds one page's column id, title, items and free-form extras. The lists start empty so callers
 * can add to them at once, and position starts at -1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class PageData {
	public String columnId;
	public HashMap extras;
	public ArrayList items;
	public String title;
	public boolean selected;
	public int count;
	public String type;
	public int position = -1;

	public PageData(String columnId, String title) {
		this.title = title;
		this.columnId = columnId;
		items = new ArrayList();
		extras = new HashMap();
	}
}
