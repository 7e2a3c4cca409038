/*
 * Serializable holder of three public string fields: id, imageUrl and title.
 */
package unnamed;

import java.io.Serializable;

public class ShareItem implements Serializable {
	public String id;
	public String imageUrl;
	public String title;
}
