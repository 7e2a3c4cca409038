/*
 * Plain holder for title, subtitle and caption strings, each with a getter and setter and null
 * until set.
 */
package unnamed;

public class TextItem {
	
	
	private String title;
	private String subtitle;
	private String caption;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
}
