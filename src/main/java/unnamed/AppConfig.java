/*
 * Holds app-wide static state: area settings, lazily created ad PageData objects, fixed service
 * endpoint strings, shared lists and maps, and a saved area choice. Callers read and write the
 * fields directly. Helper methods fill maps on first use, persist the area in shared preferences,
 * or build an intent that launches PlayerActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalsalin.movie.player.PlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class AppConfig {
	public static AreaInfo currentPlayer;
	public static String areaMin = "-70";
	public static String areaMax = "70";
	public static String areaRange = "0,9";
	/**
	 * Sent by RequestTask2 as the "areaid" POST parameter, and empty until something assigns it.
	 */
	public static String areaId = "";
	public static ArrayList<CategoryNode> areaList = new ArrayList<CategoryNode>();
	
	public static String flag = "1";
	public static boolean debugMode = false;


	/**
	 * These four stay null until their getter runs, so read them through the getters. Each getter
	 * builds its object once and returns that same one afterwards.
	 */
	public static PageData albumRelationAd;
	public static PageData newsAd;
	public static PageData cinemaAd;
	public static PageData searchAd;
	

	public static PageData getNewsAd() {
		if (newsAd == null) {
			newsAd = new PageData("NewsADS", "-11112" );
			newsAd.type = null;
		}
		return newsAd;
	}

	public static PageData getCinemaAd() {
		if (cinemaAd == null) {
			cinemaAd = new PageData("CinemaADS", "-11113" );
			cinemaAd.type = null;
		}
		return cinemaAd;
	}

	/**
	 * Unlike the other three, its type comes from getNullRelation. That also returns null, so all
	 * four ad objects end with a null type.
	 */
	public static PageData getAlbumRelationAd() {
		if (albumRelationAd == null) {
			albumRelationAd = new PageData("album_relation", "-11111" );
			albumRelationAd.type = getNullRelation();
		}
		return albumRelationAd;
	}

	public static PageData getSearchAd() {
		if (searchAd == null) {
			searchAd = new PageData("content_Search" , "-11114" );
			searchAd.type = null;
		}
		return searchAd;
	}
	
	/**
	 * Each endpoint getter returns a fixed string whose query already holds flag=1, so further
	 * query parameters must be joined with '&'.
	 */
	public static String getUaUrl(){
		return "http://api.service.example:9696/ts/api/ua.jsp?flag=1";
	}
	
	public static String getNewsHomeUrl(){
		return "http://api.service.example:9696/ts/api/news/home.jsp?flag=1";
	}
	public static String getNewsPlaylistUrl(){
		return "http://api.service.example:9696/ts/api/news/playlist.jsp?flag=1";
	}
	public static String getTrailerHomeUrl(){
		return "http://api.service.example:9696/ts//api/trailer/home.jsp?flag=1";
	}
	public static String getTrailerPlaylistUrl(){
		return "http://api.service.example:9696/ts//api/trailer/playlist.jsp?flag=1";
	}
	
	
	public static String getCinemaHomeUrl(){
		return "http://api.service.example:9696/ts//api/cinema/home.jsp?flag=1";
	}
	public static String getCinemaPlaylistUrl(){
		return "http://api.service.example:9696/ts//api/cinema/playlist.jsp?flag=1";
	}
	public static String getRankingHomeUrl(){
		return "http://api.service.example:9696/ts//api/ranking/home.jsp?flag=1";
	}
	public static String getRankingPlaylistUrl(){
		return "http://api.service.example:9696/ts//api/ranking/playlist.jsp?flag=1";
	}	
	public static String getTrailerRelatedUrl(){
		return "http://api.service.example:9696/ts//api/trailer/related.jsp?flag=1";
	}
	
	public static String getCinemaNoSaleUrl(){
		return "http://api.service.example:9696/ts//api/cinema/listnosale?flag=1";
	}
	
	public static String getCinemaTicketListUrl(){
		return "http://api.service.example:9696/ts//api/cinema/ticketlist?flag=1";
	}
	
	public static String getNewsSearchUrl(){
		return "http://api.service.example:9696/ts/api/news/search.jsp?flag=1";
	}
	public static String getCinemaSearchUrl(){
		return "http://api.service.example:9696/ts/api/cinema/search.jsp?flag=1";
	}
	public static String getFeedbackUrl(){
		return "http://api.service.example:9696/ts/api/feedback.jsp?flag=1";
	}
	
	public static String getVersionUrl(){
		return "http://api.service.example:9696/ts/api/version.jsp?flag=1";
	}
	private static String getNullDescription() {
	    return null;
	}
	private static String getNullRelation() {
	    return null;
	}

	public static ArrayList newsList = new ArrayList();
	
	public static ArrayList<VideoColumn> columnList = new ArrayList<VideoColumn>();
	
	public static HashMap albumDataMap = new HashMap();
	
	public static ArrayList listL = new ArrayList();
	
	public static HashMap mapM = new HashMap();
	
	public static ArrayList<VideoColumn> listN = new ArrayList<VideoColumn>();
	
	public static HashMap<String, PageData> categoryMap = new HashMap<String, PageData>();

	public static ArrayList rankColumnList = new ArrayList();
	
	public static HashMap rankPageMap = new HashMap();
	
	public static ArrayList cinemaAlbums = new ArrayList();
	
	public static String currentTitle = "";
	
	/**
	 * RequestTask2 uses this as the name of its first POST parameter.
	 */
	public static String deviceIdKey = "deviceid";
	
	public static HashMap imageCache=new HashMap();
	
	/**
	 * Get-or-create on albumDataMap keyed by channel id. The first call for, say, "42" stores a
	 * PageData built with "42" as both arguments and a null type; later calls return that same
	 * object. A key mapped to null counts as absent and is overwritten.
	 */
	public static PageData getOrCreateInfo(String channelID){
		if(albumDataMap.get(channelID) == null){
			PageData presetMovieData = new PageData(channelID, channelID);
			presetMovieData.type = getNullDescription();
			albumDataMap.put(channelID, presetMovieData);
		}
		return (PageData)albumDataMap.get(channelID);
	}
	
	/**
	 * Same get-or-create as getOrCreateInfo, but on the caller's map, which must be non-null and
	 * is changed in place.
	 */
	public static PageData getOrCreateInfoIn(String channelID, HashMap map){
		if(map.get(channelID) == null){
			PageData presetMovieData = new PageData(channelID, channelID);
			presetMovieData.type = getNullDescription();
			map.put(channelID, presetMovieData);
		}
		return (PageData)map.get(channelID);
	}
	
	/**
	 * Returns -10 when no area was ever saved. The preferences name and key must match
	 * saveSelectedArea.
	 */
	public static int getSelectedArea(Context context) {
		return context.getSharedPreferences("selectarea.xml" , Context.MODE_PRIVATE).getInt("arealocation" , -10);
	}
	public static void saveSelectedArea(Context context , int location) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("selectarea.xml" , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("arealocation", location);
		// commit writes synchronously on the calling thread, and its success flag is ignored.
		editor.commit();
	}

	
	/**
	 * current_column.id is logged first, so a null column throws before any intent is built. The
	 * name goes in as "contentID" beside the URL and the column.
	 */
	public static void startPlayVideo(Context context, String playUrl, String videoName, VideoColumn current_column){
		Log.i("XFMovie", "------------XFMovie.startPlayVideo, currentColumnId is:"+current_column.id);
		Intent intent =new Intent(context, PlayerActivity.class);
		intent.putExtra("playurl", playUrl);
		intent.putExtra("contentID", videoName);
		intent.putExtra("current_column", current_column);
		context.startActivity(intent);
	}
	
	/**
	 * Same launch as startPlayVideo, without the contentID extra.
	 */
	public static void startPlayVideoSimple(Context context, String playUrl, VideoColumn current_column){
		Log.i("XFMovie", "------------XFMovie.startPlayVideo, currentColumnId is:"+current_column.id);
		Intent intent =new Intent(context, PlayerActivity.class);
		intent.putExtra("playurl", playUrl);
		intent.putExtra("current_column", current_column);
		context.startActivity(intent);
	}	
	
}
