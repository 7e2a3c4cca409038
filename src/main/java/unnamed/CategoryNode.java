/*
 * Tree node holding a title, description, link and image URL; children starts as an empty list and
 * parent starts null.
 */
package unnamed;

import java.util.ArrayList;

public class CategoryNode {
	public String title;
	public String description;
	public String link;
	public String imageUrl;
	public ArrayList<CategoryNode> children;
	public CategoryNode parent;
    
	public CategoryNode(){
		children = new ArrayList<CategoryNode>();
	}
	
}
