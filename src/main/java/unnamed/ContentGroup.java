/*
 * Group with a title, subtitle, checked flag and two raw ArrayLists. rows starts empty while
 * children starts null, so getChildren returns null until setChildren runs; both setters store the
 * given list itself.
 */
package unnamed;

import java.util.ArrayList;

public class ContentGroup {

	private String title;
	private String subtitle;

	private ArrayList children;
	public ArrayList rows = new ArrayList();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setChildren(ArrayList children) {
		this.children = children;
	}

	public boolean checked;

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setRows(ArrayList rows) {
		this.rows = rows;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public ArrayList getChildren() {
		return children;
	}

	public ArrayList getRows() {
		return rows;
	}
}
