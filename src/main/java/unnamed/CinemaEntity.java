/*
 * Plain data holder for one cinema entry: id, title, level, type, address, picture, coordinates, a
 * child list and a list of showings. Both lists start empty rather than null, so they can be read
 * before any setter runs, but the setters replace them with whatever list is given. getImageUrl
 * returns picture and getSeatMessages returns filmTickets, so the getter names do not match the
 * fields. Longitude and latitude are kept as unparsed strings.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CinemaEntity{

	private String id;
	private String title;
	private String level;
	private String type;
	private List children = new ArrayList();
	private String address;
	private String picture;
	private String longitude;
	private String latitude;
	/**
	 * One map per showing, keyed film_time, film_type, film_position and film_price.
	 */
	private List filmTickets = new ArrayList();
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
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getImageUrl() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public List getSeatMessages() {
		return filmTickets;
	}
	public void setFilmTickets(List filmTickets) {
		this.filmTickets = filmTickets;
	}
	
	
}
