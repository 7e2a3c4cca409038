/*
 * Upgrade record that ResponseParser.parseVersionInfo fills with an integer type plus a trimmed
 * path and a trimmed description.
 */
package unnamed;

public class VersionInfo {
	private int type;
	private String path;
	private String description;
	public String getDescription() {
		return description;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getType() {
		return type;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getPath() {
		return path;
	}

	
}
