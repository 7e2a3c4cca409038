/*
 * Plain holder for a channel's name plus either a count or a URL. Both constructors create an
 * empty items list and extras map, so neither starts null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelInfo {
	public String name = null;
	public int count;
	public ArrayList items;
	public HashMap extras;
	/**
	 * Starts at -1 rather than 0 until a caller assigns a position.
	 */
	public int index = -1;
	public boolean selected;
	public String tag;
	public String url;
	public ChannelInfo(String name, int count) {
		this.count = count;
		this.name = name;
		items = new ArrayList();
		extras = new HashMap();
	}
	
	public ChannelInfo(String name, String url) {
		this.url  = url;
		this.name = name;
		items = new ArrayList();
		extras = new HashMap();
	}
}
