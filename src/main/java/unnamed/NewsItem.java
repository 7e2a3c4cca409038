package unnamed;

import java.util.ArrayList;

public class NewsItem extends ApiResponse{

	private String name;
	private String description;
	private ArrayList items;
	public void setItems(ArrayList items) {
		this.items = items;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public ArrayList getItems() {
		return items;
	}
	
}
