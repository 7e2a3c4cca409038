/*
 * Serializable data holder: a few private fields behind several alias accessors, plus many public
 * fields set directly. The title has three getter/setter pairs (Title, Name, FilmName) over one
 * field. The description is set by setDescription or setSynopsis and read only through
 * getSynopsis. picPath can be read as ImageUrl or PosterUrl, so a value set under one name reads
 * back under all of its names.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Film bean filled by the film list parsers (ContentXmlHandler, PlaylistXmlHandler,
 * PlaylistXmlHandler4) and passed between the film screens under "albumdomain".
 */
public class AlbumInfo implements Serializable {
	private int id;
	private String title;
	private String description;
	/**
	 * The film's image URL.
	 */
	public String picPath;

	public float score;
	public String albumId;
	public String extType;
	public String click;
	public String fav;
	public int voteDown;
	public int voteUp;
	public String playTimes;
	public String actor;
	public String filmType;
	/**
	 * The release date.
	 */
	public String showTime;
	public String duration;
	public String director;
	public String producer;
	public String language;
	public String boxOffice;
	public String imageAd;
	/**
	 * No parser fills it, so it stays null unless a screen sets it.
	 */
	public String area;
	/**
	 * Starts empty rather than null, so parsers can add posters at once; columns is built the same
	 * way.
	 */
	public ArrayList<String> posters = new ArrayList<String>();
	/**
	 * The film's videos, each with its formats in children.
	 */
	public ArrayList<ColumnInfo> columns = new ArrayList<ColumnInfo>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Same value as getId.
	 */
	public int getIndex() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public void setName(String name) {
		this.title = name;
	}

	public String getFilmName() {
		return title;
	}

	public void setFilmName(String filmName) {
		this.title = filmName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSynopsis() {
		return description;
	}

	public void setSynopsis(String synopsis) {
		this.description = synopsis;
	}

	public String getImageUrl() {
		return picPath;
	}

	public void setImageUrl(String imageUrl) {
		this.picPath = imageUrl;
	}

	public String getPosterUrl() {
		return picPath;
	}

	public String getDuration() {
		return duration;
	}

	/**
	 * getTime and getDuration return the same duration field; there is no separate time value.
	 */
	public String getTime() {
		return duration;
	}
}
