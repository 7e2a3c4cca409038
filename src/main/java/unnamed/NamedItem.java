/*
 * VideoAlbum subtype that adds one extra string, name2, with a getter and setter.
 */
package unnamed;

public class NamedItem extends VideoAlbum {
	private String name2;

	public String getName2() {
		return name2;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}
}
