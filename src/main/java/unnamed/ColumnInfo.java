/*
 * Serializable column record with four public strings and a children list of SimpleInfo, created
 * empty so it is never null at construction.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class ColumnInfo implements Serializable
{
	public String id;
	public String name;
	public String url;
	public String imageUrl;
	public ArrayList<SimpleInfo> children = new ArrayList<SimpleInfo>();
}
