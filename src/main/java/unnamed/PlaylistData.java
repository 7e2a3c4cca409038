/*
 * Aliases, not copies: each static field holds the object the AppConfig field held when this class
 * loaded, so changes through either name are seen by both. getPlaylist only forwards to
 * AppConfig.getOrCreateInfoIn.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What PlaylistXmlHandler reads from a home reply: the rows (VideoColumn), the ad films
 * (AlbumInfo) and one PageData per row id with that row's playlist. These are the cinema
 * screen's lists in AppConfig.
 */
public class PlaylistData {
	public static HashMap playlists = AppConfig.categoryMap;
	public static ArrayList ads = AppConfig.cinemaAlbums;
	public static ArrayList columns = AppConfig.listN;

	public static PageData getPlaylist(String rowId, HashMap map) {
		return AppConfig.getOrCreateInfoIn(rowId, map);
	}
}
