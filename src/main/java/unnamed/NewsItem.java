/*
 * News entry that adds id, title, description, pictures, a link and an image list to ApiResponse's
 * fields. Accessor names do not match the fields: setTitle and getTitle use name, setAdPicture
 * pairs with getPicture, and setNewsPictures pairs with getImages. Follow the field when tracing a
 * value.
 */
package unnamed;

import java.util.ArrayList;

public class NewsItem extends ApiResponse{

	private int id;
	private String name;
	private String description;
	private String adPicture;
	private String imageUrl;
	private String href;
	private ArrayList items;
	public void setNewsPictures(ArrayList items) {
		this.items = items;
	}
	public void setTitle(String name) {
		this.name = name;
	}
	public String getTitle() {
		return name;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public ArrayList getImages() {
		return items;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setAdPicture(String adPicture) {
		this.adPicture = adPicture;
	}
	public String getPicture() {
		return adPicture;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setHref(String href) {
		this.href = href;
	}
	public String getHref() {
		return href;
	}
	
}
