/*
 * Serializable column record; the rank tab code parses its id as an integer, so there it must be
 * numeric.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoColumn implements Serializable
{
	public String id;
	public String name;
	public String imageUrl;
	public String director;
	public ArrayList subItems = new ArrayList();
}
