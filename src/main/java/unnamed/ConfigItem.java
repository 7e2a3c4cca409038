/*
 * Plain holder of a title, numeric id and description; id reads 0 and both strings read null until
 * set.
 */
package unnamed;

public class ConfigItem {
	private String title;
	private int id;
	private String description;

	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	
	
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}

	
	
}
