/*
 * Keeps static tab tags that record where each back action should return; the click listeners set
 * them and the backTo methods consume them. Each backTo method acts only when its tag is set: it
 * refreshes tabs against currentPage, removes activities, selects the saved tag and then nulls it.
 * openCinema instead clears every tag and resets the tab set before opening the cinema tab.
 */
package unnamed;

import android.content.Intent;

import com.zalsalin.R;
import com.zalsalin.movie.cinema.CommonVideoCinemaActivity;

public class ColumnState {
	public static String recommendPage = null;
	public static String searchPage = null;
	
	public static String cinemaPage = null;
	public static String roomPage = null;
	/**
	 * Tag passed to refreshTabs by every backTo method; the news list click listeners set it to
	 * "combinationinterface" together with searchPage and recommendPage.
	 */
	public static String currentPage = null;

	public static String detailPage = null;
	
	public static String newsPage = null;
	
	/**
	 * Tag of the film message tab that the cinema page returns to.
	 */
	public static String messagePage = null;
	
	/**
	 * Resets all eight tags, currentPage included, so every backTo call does nothing until a
	 * listener sets a tag again.
	 */
	public static void clearPages() {
		recommendPage = null;
		searchPage = null;
	    
		detailPage = null;
	    
	    newsPage = null;
	    currentPage = null;
	    
	    cinemaPage = null;
	    roomPage = null;
	    messagePage = null;
	}
	
	public static void backToRecommend(String channelId) {
		if(recommendPage!=null)
		{
			TabManager.getInstance().refreshTabs(false, currentPage);
		    TabManager.getInstance().removeActivities(false);
			TabManager.getInstance().selectTab(recommendPage);
			// Example: after a news row click sets recommendPage to "recommendnews", this call
			// selects that tab and nulls the field, so a second call does nothing.
			recommendPage = null;
		}
	}
	
	public static void backToSearch(String channelId) {
		if(searchPage!=null)
		{
			TabManager.getInstance().refreshTabs(false, currentPage);
		    TabManager.getInstance().removeActivities(false);
			TabManager.getInstance().selectTab(searchPage);
			searchPage = null;
		}
	}
	
	public static void backToCinema(String channelId) {
		if(cinemaPage!=null)
		{
			TabManager.getInstance().refreshTabs(false, currentPage);
	        TabManager.getInstance().removeActivities(false);
			TabManager.getInstance().selectTab(cinemaPage);
			cinemaPage = null;
		}
	}
	
	public static void backToRoom(String channelId) {
		if(roomPage!=null)
        {
			TabManager.getInstance().refreshTabs(false, currentPage);
	        TabManager.getInstance().removeActivities(false);
	        TabManager.getInstance().selectTab(roomPage);
	        roomPage = null;
        }
		
	}
	
	public static void backToDetail(String channelId) {
		if(detailPage!=null)
		{
			TabManager.getInstance().refreshTabs(false, currentPage);
			TabManager.getInstance().removeActivities(false);
			TabManager.getInstance().selectTab(detailPage);
			detailPage = null;
		}
	}
	
	public static void backToMessage(String channelId) {
		if(messagePage!=null)
		{
			TabManager.getInstance().refreshTabs(false, currentPage);
			TabManager.getInstance().removeActivities(false);
			TabManager.getInstance().selectTab(messagePage);
			messagePage = null;
		}
	}
	
	public static void openCinema(String channelId) {
		clearPages();
		TabManager.getInstance().refreshTabs(true, channelId);
		TabManager.getInstance().removeActivities(true);
		Intent intent = new Intent();
		TabManager.getInstance().addTab(intent,CommonVideoCinemaActivity.class, "cinema",
			R.string.fm_category_hot_point);
		TabManager.getInstance().selectTab("cinema");
		// currentPage is set only after the new tab is selected, so later backTo calls refresh
		// against "combinationinterface".
		currentPage = "combinationinterface";
	}
}
