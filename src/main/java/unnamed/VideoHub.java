/*
 * Holds static state shared across the process and hands out server endpoints, channel objects and
 * small helpers. Each channel getter creates its ChannelInfo on first request, sets its tag to the
 * endpoint it loads from, and returns the same instance afterwards. getChannel routes a numeric
 * channel id to those getters. syncServerTime records a server clock offset that
 * getServerTimestamp then applies. The remaining helpers format durations, search a channel tree,
 * filter albums, broadcast column show or hide requests, start the player and test whether a
 * package is in front.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.Main;
import com.zalsalin.player.PlayerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VideoHub {

    /**
     * Each channel field stays null until its getter is first called; after that the same object
     * is reused for the life of the process.
     */
    public static ChannelInfo adsChannel;
    public static ChannelInfo recommendChannel;
    public static ChannelInfo hotChannel;
    public static ChannelInfo originalityChannel;
    public static ChannelInfo jokeChannel;
    public static ChannelInfo sportsChannel;
    public static ChannelInfo funChannel;
    public static ChannelInfo mostPlayChannel;
    public static ChannelInfo hotTopicChannel;
    public static ChannelInfo mostCollectionChannel;
    public static ChannelInfo albumRelationChannel;
    public static ChannelInfo hotAlbumSearchChannel;
    public static ChannelInfo hotKeywordSearchChannel;
    public static ChannelInfo myCollectionChannel;
    public static ChannelInfo myPlayRecordChannel;
    public static ChannelInfo playVideoRelationChannel;

    public static String defaultImageUrl = "http://mall.shop.example/images/200910/goods_img/162_G_1255038287339.jpg";
    public static int pageLimit;
    public static int pageCount;

    public static LocalDatabase userManager;
    public static String keyword = "";

    public static ArrayList<ChannelItem> albumList = new ArrayList<ChannelItem>();
    public static HashMap channelMap = new HashMap();

    public static int posterSize = 96;

    public static String currentAccount = "";
    public static String currentUserName = "";
    public static String currentUserId = "";
    /**
     * Captured once, when this class is first initialized.
     */
    public static long startTime = System.currentTimeMillis();
    public static HashMap collectionMap = new HashMap();

    public static ChannelItem homeTree = new ChannelItem();
    public static ChannelItem searchTree = new ChannelItem();
    public static ChannelItem albumTree = new ChannelItem();
    public static ChannelItem recordTree = new ChannelItem();
    public static HashMap customChannelMap = new HashMap();

    public static ChannelItem relationTree = new ChannelItem();
    public static ArrayList historyList = new ArrayList();

    public static String deviceIdValue = "";
    public static String deviceIdKey = "deviceId";

    public static ArrayList recentList = new ArrayList();
    public static ArrayList favoriteList = new ArrayList();

    /**
     * Milliseconds to add to the local clock to get server time. It stays 0 until syncServerTime
     * succeeds and is reset to 0 when parsing fails.
     */
    public static long serverTimeOffset = 0;

	/**
	 * Each endpoint getter returns a fixed address. They all point at the same server and port and
	 * differ only in the path.
	 */
	public static String getLoginUrl() {
    	return "http://cds.videoserver.example:10080/RIASrv/interface/user/login.jsp";
    }

	public static String getSignupUrl() {
    	return "http://cds.videoserver.example:10080/RIASrv/interface/user/signup.jsp";
    }
    
    public static String getLogoutUrl() {
    	return "http://cds.videoserver.example:10080/RIASrv/interface/user/logout.jsp";
    }
    
    public static String getEditUrl() {
		return "http://cds.videoserver.example:10080/RIASrv/interface/user/edit.jsp";
	}

	public static String getFeedbackUrl() {
		return "http://cds.videoserver.example:10080/RIASrv/interface/feedback.jsp";
	}

	public static String getVersionUrl() {
		return "http://cds.videoserver.example:10080/RIASrv/interface/version.jsp";
	}

	/**
	 * Shifts the local clock by serverTimeOffset before formatting as yyyyMMdd:HHmmss, so an
	 * offset of 60000 moves the printed time one minute ahead.
	 */
	public static String getServerTimestamp() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd:HHmmss");
		java.util.Date date = new java.util.Date(System.currentTimeMillis() + serverTimeOffset);
		return sdf.format(date);
	}
	
	/**
	 * Expects the server time as a decimal count of milliseconds. The offset is server minus
	 * local, so a server value 5000 above the local clock stores 5000. A non-numeric or null
	 * string leaves the offset at 0. The stored offset is also returned.
	 */
	public static long syncServerTime(String timestamp) {
        try {
			serverTimeOffset = Long.parseLong(timestamp) - System.currentTimeMillis();
		} catch (NumberFormatException e) {
			e.printStackTrace();
			serverTimeOffset = 0;
		}
        
        return serverTimeOffset;
	}
	
    private static String getPlaylistUrl()
    {
        return "http://cds.videoserver.example:10080/RIASrv/interface/playlist.jsp";
    }
    
    private static String getHomeUrl()
    {
        return "http://cds.videoserver.example:10080/RIASrv//interface/home.jsp";
    }

	public static String getUaUrl() {
		return "http://cds.videoserver.example:10080/RIASrv/interface/ua.jsp";
	}

	private static String getKeywordUrl()
    {
        return "http://cds.videoserver.example:10080/RIASrv/interface/keyword.jsp";
    }

	/**
	 * Depth-first search of tree.children that returns the first child whose trimmed title equals
	 * the trimmed classify, or null when nothing matches. A child marked selected is never
	 * compared itself. The search descends into its children instead and moves on to the next
	 * sibling when that finds nothing. A null classify throws as soon as an unselected child is
	 * compared.
	 */
	public static ChannelItem findChannel(String classify,ChannelItem tree)
	{
		ChannelItem item = null;
        Iterator iterableTree = tree.children.iterator();

        
        while(iterableTree.hasNext()){
        	ChannelItem itemChild = (ChannelItem)iterableTree.next();
        	if(itemChild.selected){
        		item = findChannel(classify,itemChild);
        		if(item != null) break;
        	}
        	else if(classify.trim().equals(itemChild.title.trim())){
        		item = itemChild;
        		break;
        	}
        }
		return item;
	}

    public static ChannelInfo getAdsChannel()
    {
        // On first call the channel is created and tagged with the home endpoint. The other fixed
        // channels follow the same pattern with the playlist endpoint.
        if(adsChannel == null)
        {
            adsChannel = new ChannelInfo("ADS", 0);
            adsChannel.tag = getHomeUrl();
        }
        return adsChannel;
    }

    public static ChannelInfo getRecommendChannel()
    {
        if(recommendChannel == null)
        {
            recommendChannel = new ChannelInfo("Recommend", -1);
            recommendChannel.tag = getPlaylistUrl();
        }
        return recommendChannel;
    }

    /**
     * Caches one ChannelInfo per name, built with the name as both constructor arguments and the
     * playlist endpoint as tag. Later calls with the same name return that same object.
     */
    public static ChannelInfo getCustomChannel(String channelName)
    {
    	if(customChannelMap.get(channelName) == null)
        {
			ChannelInfo temp = new ChannelInfo(channelName, channelName);
			temp.tag = getPlaylistUrl();
            customChannelMap.put(channelName, temp);
        }
    	
        return (ChannelInfo)customChannelMap.get(channelName);
    }
    
    
    /**
     * Maps the fixed channel ids to their cached singletons: 0 ads, -1 recommend, 2 to 9 the
     * playlist channels, and -10 to -14 the relation, search and personal channels. Any other id,
     * including 1 and -15, returns null. The play-video relation channel is therefore only
     * reachable through its own getter.
     */
    public static ChannelInfo getChannel(int channelId)
    {
        ChannelInfo channelInfo = null;
        switch(channelId)
        {
        default:
            break;

        case 0:
            channelInfo = getAdsChannel();
            break;

        case -1:
            channelInfo = getRecommendChannel();
            break;

        case 2:
            channelInfo = getHotChannel();
            break;

        case 3:
            channelInfo = getOriginalityChannel();
            break;

        case 4:
            channelInfo = getJokeChannel();
            break;

        case 5:
            channelInfo = getSportsChannel();
            break;
            
        case 6:
            channelInfo = getFunChannel();
            break;
            
        case 7:
            channelInfo = getMostPlayChannel();
            break;
            
        case 8:
            channelInfo = getHotTopicChannel();
            break;
            
        case 9:
            channelInfo = getMostCollectionChannel();
            break;
            
        case -10:
            channelInfo = getAlbumRelationChannel();
            break;
            
        case -11:
            channelInfo = getHotAlbumSearchChannel();
            break;
            
        case -12:
            channelInfo = getHotKeywordSearchChannel();
            break;
            
        case -13:
            channelInfo = getMyCollectionChannel();
            break;
            
        case -14:
            channelInfo = getMyPlayRecordChannel();
            break;
        }
        return channelInfo;
    }

	public static ChannelInfo getHotChannel()
	{
		if (hotChannel == null) {
			hotChannel = new ChannelInfo("Hot", 2);
			hotChannel.tag = getPlaylistUrl();
		}
		return hotChannel;
	}

	public static ChannelInfo getOriginalityChannel()
	{
		if (originalityChannel == null) {
			originalityChannel = new ChannelInfo("Originality", 3);
			originalityChannel.tag = getPlaylistUrl();
		}
		return originalityChannel;
	}

	public static ChannelInfo getJokeChannel()
	{
		if (jokeChannel == null) {
			jokeChannel = new ChannelInfo("Joke", 4);
			jokeChannel.tag = getPlaylistUrl();
		}
		return jokeChannel;
	}

	public static ChannelInfo getSportsChannel()
	{
		if (sportsChannel == null) {
			sportsChannel = new ChannelInfo("Sports", 5);
			sportsChannel.tag = getPlaylistUrl();
		}
		return sportsChannel;
	}

	public static ChannelInfo getFunChannel()
	{
		if (funChannel == null) {
			funChannel = new ChannelInfo("Fun", 6);
			funChannel.tag = getPlaylistUrl();
		}
		return funChannel;
	}

	public static ChannelInfo getMostPlayChannel()
	{
		if (mostPlayChannel == null) {
			mostPlayChannel = new ChannelInfo("Most_play", 7);
			mostPlayChannel.tag = getPlaylistUrl();
		}
		return mostPlayChannel;
	}

	public static ChannelInfo getHotTopicChannel()
	{
		if (hotTopicChannel == null) {
			hotTopicChannel = new ChannelInfo("Hot_topic", 8);
			hotTopicChannel.tag = getPlaylistUrl();
		}
		return hotTopicChannel;
	}
	
	public static ChannelInfo getMostCollectionChannel()
	{
		if (mostCollectionChannel == null) {
			mostCollectionChannel = new ChannelInfo("most_collection", 9);
			mostCollectionChannel.tag = getPlaylistUrl();
		}
		return mostCollectionChannel;
	} 
	
	public static ChannelInfo getAlbumRelationChannel()
	{
		if (albumRelationChannel == null) {
			albumRelationChannel = new ChannelInfo("album_relation", -10);
			albumRelationChannel.tag = getPlaylistUrl();
		}
		return albumRelationChannel;
	}
	public static ChannelInfo getHotAlbumSearchChannel()
	{
		if (hotAlbumSearchChannel == null) {
			hotAlbumSearchChannel = new ChannelInfo("hot_album_search", -11);
			hotAlbumSearchChannel.tag = getPlaylistUrl();
		}
		return hotAlbumSearchChannel;
	}
	
	public static ChannelInfo getHotKeywordSearchChannel()
	{
		if (hotKeywordSearchChannel == null) {
			hotKeywordSearchChannel = new ChannelInfo("hot_keyboard_search", -12);
			// Unlike the other channels, this one is tagged with the keyword endpoint.
			hotKeywordSearchChannel.tag = getKeywordUrl();
		}
		return hotKeywordSearchChannel;
	}
	
	public static ChannelInfo getMyCollectionChannel()
	{
		// The collection and play-record channels get no tag.
		if (myCollectionChannel == null) {
			myCollectionChannel = new ChannelInfo("my_collection", -13);
		}
		return myCollectionChannel;
	}
	
	public static ChannelInfo getMyPlayRecordChannel()
	{
		if (myPlayRecordChannel == null) {
			myPlayRecordChannel = new ChannelInfo("my_playrecord", -14);
		}
		return myPlayRecordChannel;
	}
	public static ChannelInfo getPlayVideoRelationChannel()
	{
		if (playVideoRelationChannel == null) {
			playVideoRelationChannel = new ChannelInfo("playVideo_Rlation_List", -15);
			playVideoRelationChannel.tag = getPlaylistUrl();
		}
		return playVideoRelationChannel;
	}


	/**
	 * Scans the items of the custom channel named by homeTree.title and keeps, in order, every
	 * item whose trimmed share URL equals the trimmed argument. Each item is cast to VideoAlbum,
	 * so that channel must hold only VideoAlbum items. The lookup also creates and caches the
	 * channel if it did not exist yet.
	 */
	public static ArrayList getAlbumsByCategory(String shareUrl){
		ArrayList temp = new ArrayList();
		ChannelInfo info = getCustomChannel(VideoHub.homeTree.title);
		for(int i=0; i<info.items.size(); i++){
			VideoAlbum album = (VideoAlbum)info.items.get(i);
			if(shareUrl.trim().equals(album.getShareUrl().trim())){
				temp.add(album);
			}
		}
		return temp;
	}

	public static String getVoteUpUrl() {
        return "http://cds.videoserver.example:10080/RIASrv/interface/voteup.jsp";
    }

	public static String getVoteUpAlbumUrl() {
        return "http://cds.videoserver.example:10080/RIASrv/interface/voteup_album.jsp";
    }

	public static String getVoteDownUrl() {
        return "http://cds.videoserver.example:10080/RIASrv/interface/votedown.jsp";
    }

	public static String getVoteDownAlbumUrl() {
        return "http://cds.videoserver.example:10080/RIASrv/interface/votedown_album.jsp";
    }

	public static String getFavUrl() {
        return "http://cds.videoserver.example:10080/RIASrv/interface/fav.jsp";
    }

	public static String getFavAlbumUrl() {
        return "http://cds.videoserver.example:10080/RIASrv/interface/fav_album.jsp";
    }

	public static String getCountPlayUrl() {
        return "http://cds.videoserver.example:10080/RIASrv/interface/countplay.jsp";
    }


    /**
     * Turns milliseconds into an H:M:S string using whole seconds. Zero fields are written as
     * "00", but nonzero fields are not zero-padded and hours have no upper limit. For example,
     * 3723000 becomes 3723 s, which is 1 hour, 2 minutes and 3 seconds, giving "1:2:3"; 60000
     * gives "00:1:00". Zero or negative input yields an empty string.
     */
    public static String formatDuration(long duration) {
    	StringBuffer durationStr = new StringBuffer();
        if (duration > 0) {
            long units;
            long remainedDuration;

            // second
            remainedDuration = duration/1000;
            

            // hour
            units = remainedDuration / 3600;
            if (units > 0) {
            	durationStr.append(units).append(":");
            	// The remainder is reduced only when the unit count is nonzero. That is enough,
            	// because a zero count means the remainder is already below 3600.
            	remainedDuration = remainedDuration % 3600;
            } else {
            	durationStr.append("00:");
            }
            
            // minute
            units = remainedDuration / 60;
            if (units > 0) {
            	durationStr.append(units).append(":");
            	remainedDuration = remainedDuration % 60;
            } else {
            	durationStr.append("00:");
            }

            // second
            if (remainedDuration > 0) {
            	durationStr.append(remainedDuration);
            } else {
            	durationStr.append("00");
            }
        }
        
        return durationStr.toString();
    }

    public static void sendHideColumns(Context context) {
    	// Nothing is sent while Main.columnsCollapsed is already true.
    	if (!Main.columnsCollapsed) {
			Intent intent = new Intent("com.zalsalin.hidecolumns");
			context.sendBroadcast(intent);
    	}
    }

    public static void sendShowColumns(Context context) {
    	// Always broadcasts, using a different action string from sendHideColumns.
    	Intent intent = new Intent("com.zalsalin.hidecolumns_or_showcolumn");
		context.sendBroadcast(intent);
    }
    public static void startPlayer(Context context, VideoAlbum album) {
    	Intent intent = new Intent(context, PlayerActivity.class);
    	// The album is attached under the "videoalbum" key.
    	intent.putExtra("videoalbum", album);
    	context.startActivity(intent);
    }
    
    
	/**
	 * Requests at most one running task, the frontmost. Returns true only when both its top and
	 * its base activity belong to packageName; an empty task list gives false.
	 */
	public static boolean isAppInForeground(Context context, String packageName) {
		ActivityManager activityManager = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningTaskInfo> appProcesses = activityManager
				.getRunningTasks(1);
		boolean isRunForeground = false;

		for (ActivityManager.RunningTaskInfo appProcess : appProcesses) {
			if (appProcess.topActivity.getPackageName().equals(packageName)) {
				if (appProcess.baseActivity.getPackageName().equals(packageName)) {
					isRunForeground = true;
				}
			}
		}	
		return isRunForeground;
	}

}
