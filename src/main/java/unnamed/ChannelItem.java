/*
 * Serializable tree node for channels, with a depth level and a selection flag; children starts
 * empty. Serializing one item also writes its parent and children, since those fields are not
 * transient.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelItem implements Serializable {
	public String title;
	public String description;
	public String link;
	public String imageUrl;
	public String picture;
	public ArrayList<ChannelItem> children;
	public ChannelItem parent;
	public int level;
	public boolean selected;
    
	public ChannelItem(){
		children = new ArrayList<ChannelItem>();
	}
}
