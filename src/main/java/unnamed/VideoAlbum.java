/*
 * Serializable bean for one video: id, name and subtitle, description, image and play URLs, score,
 * votes, share URL, category, a free-form tag and a public extras list. Values are set and read
 * through setters and getters. toString prints a subset of the fields with snake_case labels.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoAlbum implements Serializable, Cloneable {
	private int id;
	private String name;
	private String subtitle;
  	private String description;
  	private String imageUrl;
  	/**
  	 * Starts at -1 rather than 0, so an unset score can be told apart from a real zero.
  	 */
  	private float score = -1;
  	private String duration;
  	private String playUrl;
  	private int definition;
  	private String detailImageUrl;
  	private String relationVideoListUrl;
  	private int voteDown;
  	private int voteUp;
  	private String shareUrl;
  	/**
  	 * Holds any string a caller stores; PlayerDataThread puts the play-count request's result
  	 * here.
  	 */
  	private String tag;
  	
  	/**
  	 * The no-argument constructor leaves strings null, ints 0 and score -1; every value is filled
  	 * in afterwards through the setters.
  	 */
  	public VideoAlbum(){
  		
  	}
	
  	/**
  	 * Created empty for every instance and public, so callers add to it directly.
  	 */
  	public ArrayList extras = new ArrayList();
  	private String category;
	
	public void setScore(float score) {
		this.score = score;
	}

	public void setVoteDown(int voteDown) {
		this.voteDown = voteDown;
	}

	public String getSubtitle() {
		return this.subtitle;
	}

	public void setVoteUp(int voteUp) {
		this.voteUp = voteUp;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getVoteDown() {
		return voteDown;
	}

	public void setDefinition(int definition) {
		this.definition = definition;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getVoteUp() {
		return voteUp;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setImageUrl(String imgUrl) {
		this.imageUrl = imgUrl;
		
	}

	public int getId() {
		return id;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDescription() {
		return description;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setDetailImageUrl(String detailImageUrl) {
		this.detailImageUrl = detailImageUrl;
	}

	public float getScore() {
		return score;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getDuration() {
		return duration;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getDefinition() {
		return definition;
	}

	public String getDetailImageUrl() {
		return detailImageUrl;
	}

	public String getTag() {
		return tag;
	}

	public String getCategory() {
		return category;
	}
	 
	 @Override
	 public String toString() {
		 // Labels are snake_case, such as image_url and play_url. subtitle, shareUrl, tag,
		 // category and extras are not printed.
		 return "VideoAlbum [id=" + id + ", image_url=" + imageUrl
				+ ", score=" + score + ", duration=" + duration
				+ ", play_url=" + playUrl + ", definition=" + definition
				+ ", detail_image_url=" + detailImageUrl
				+ ", relation_videolist_url=" + relationVideoListUrl
				+ ", votedown=" + voteDown + ", voteup=" + voteUp
				+ ", description=" + description + ", name=" + name + "]";
	 }

}
