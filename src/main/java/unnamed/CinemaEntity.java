package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CinemaEntity{

	private String id;
	private String title;
	private String level;
	private String type;
	private List children = new ArrayList();
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setChildren(List children) {
		this.children = children;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public List getChildren() {
		return children;
	}
	
	
}
