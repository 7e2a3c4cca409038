/*
 * Keeps page tags in static fields shared by the whole app; when pageTag is set, closeCurrentPage
 * refreshes the tabs toward backTag, removes activities, selects pageTag and then clears it.
 */
package unnamed;

public class PlaybackState {
	public static String pageTag = null;
	public static String backTag = null;
	public static String rankTag = null;
	public static String searchTag = null;
	
	public static void reset()
	{
		pageTag = null;
		rankTag = null;
		searchTag = null;
		backTag = null;
	}
	
	public static void closeCurrentPage(String option) {
		if (pageTag != null) {
			TabManager.getInstance().refreshTabs(false, backTag);
			TabManager.getInstance().removeActivities(false);
			TabManager.getInstance().selectTab(pageTag);
			pageTag = null;
		}
	}
}
