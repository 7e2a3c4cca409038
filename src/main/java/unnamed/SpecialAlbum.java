/*
 * A VideoAlbum subtype with title, second name, director and actors text, plus a public items
 * list. When it is not a NamedItem, the album click listeners send it to
 * SpecialAlbumDetailActivity instead of AlbumDetailActivity.
 */
package unnamed;

import java.util.ArrayList;

public class SpecialAlbum extends VideoAlbum {
	private String title;	// 主名
	private String name3;	// 副名
	private String director;
	private String actors;
	
	public ArrayList items = new ArrayList();
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setName3(String name3){
		this.name3 = name3;
	}
	public void setDirector(String director){
		this.director = director;
	}
	public void setActors(String actors){
		this.actors = actors;
	}
	public String getName3(){
		return name3;
	}
	public String getDirector(){
		return director;
	}
	public String getActors(){
		return actors;
	}
}
