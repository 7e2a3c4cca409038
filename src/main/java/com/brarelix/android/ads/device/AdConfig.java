/*
 * Holds process-wide ad settings in static fields that the rest of the code reads directly.
 * loadConfig resets the switchable flags, stores the context, picks the dial intent action from
 * the call permission, and reads a channel id from the app's manifest metadata. It then fills the
 * phone number and user id from a private preferences file when they are still empty.
 * savePhoneNumber and saveUserId write back to that same file, and they do nothing until
 * loadConfig has stored a non-null context.
 */
package com.brarelix.android.ads.device;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.brarelix.android.ads.AdLog;

public class AdConfig {

	private static final String tag = AdConfig.class.getSimpleName();
	
	public static String appKey = null;
	
	//the phone number
	public static String phoneNumber = null;
	
	//the fractal user id
	public static String ftadUserId = null;
	
	//android context
	private static Context context = null;
	
	//android context
	public static final Context getContext() {
		// Returns null until loadConfig has been called with a non-null context.
		return context;
	}
	
	//the package name
	public static String packageName = null;
	
	//use proxy
	public static boolean useProxy = false;
	
	//dial action
	public static String dialAction = Intent.ACTION_DIAL;
	
	public static boolean enableFlagB = false;
	
	public static boolean enableFlagC = false;
	
	public static boolean enableFlagD = false;
	
	public static boolean enableFlagE = false;
	
	//send keyword "0" instead of "1" with the ad request
	public static boolean flagEnabled = false;
	
	//a splash ad was stored during this run
	public static boolean splashSaved = false;
	
	//a full-screen ad is on screen
	public static boolean fullScreenShowing = false;
	
	public static int adType = 0;
	
	public static int adMode = 0;
	
	public static String pid = null;
	
	//the fractal channel id
	public static String channelId;
	
	/**
	 * Restores the proxy switch, the dial action and the four enableFlag fields; pid, adType,
	 * adMode, the stored ids and the other fields keep their values.
	 */
	public static final void resetConfig(){
		useProxy = false;
		dialAction = Intent.ACTION_DIAL;
		enableFlagB = false;
		enableFlagC = false;
		enableFlagD = false;
		enableFlagE = false;
		
		AdLog.debug(tag, "adconfig init");
	}
	
	public static final void loadConfig(Context _context) {
		resetConfig();
		
		// The context is stored even when it is null, so calling again with null clears it and
		// turns both save methods into no-ops.
		context = _context;
		
		if(context == null)
			return;
		
		// With CALL_PHONE granted, dial intents place the call directly instead of only opening
		// the dialer.
		if(ViewUtils.hasPermission(context, "android.permission.CALL_PHONE"))
			dialAction = Intent.ACTION_CALL;
		
		if(context != null) {
			AdLog.debug(tag, "get channelId from xml");
			try {
				PackageManager pm = context.getPackageManager();
				if(pm != null) {
					// GET_META_DATA is needed for metaData to be filled; if the manifest has none,
					// metaData is null and the resulting exception is logged by the outer catch.
					ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
					if(ai != null){
						try {
							// The metadata value may be stored as an int or a string; either is
							// kept as its text.
							channelId = ai.metaData.get("BRARELIX_CHANNEL_ID") == null ? null : "" + ai.metaData.get("BRARELIX_CHANNEL_ID");
						}
						catch(ClassCastException e) {
							channelId = ai.metaData.getString("BRARELIX_CHANNEL_ID");
						}
						
						if(pid == null || pid.length() <= 0) {
							channelId = ai.metaData.getString("BRARELIX_CHANNEL_ID");
						}
					}
				}
			}
			catch(Exception e) {
				AdLog.debug(tag, e);
			}
			
			// Whatever was read above, a null or empty pid ends with channelId set to "0"; the
			// metadata value survives only when pid was set before this call.
			if(ViewUtils.isNotEmpty(pid) == false)
				channelId = "0";
		}
		
		if(context != null){
			packageName = context.getPackageName();
		}
		
		if(context != null) {
			// The stored value is used only while phoneNumber is empty, so a value assigned before
			// loadConfig wins; a missing key leaves it null.
			SharedPreferences sp = context.getSharedPreferences("FractalSdkConfig", Context.MODE_PRIVATE);
			if(sp != null) {
				if(phoneNumber == null || phoneNumber.length() == 0) {
					phoneNumber = sp.getString("phonenumber", null);
					AdLog.debug(tag, "get phone number " + phoneNumber);
				}
			}
		}
		
		if(context != null) {
			SharedPreferences sp = context.getSharedPreferences("FractalSdkConfig", Context.MODE_PRIVATE);
			if(sp != null) {
				// Same rule for the user id: a value already in the field is kept, otherwise the
				// stored one is used.
				if(ftadUserId == null || ftadUserId.length() == 0) {
					ftadUserId = sp.getString("ftaduserid", null);
					AdLog.debug(tag, "get ftad user id " + ftadUserId);
				}
			}
		}
		
		AdLog.debug(tag, "strPID:" + pid + ",phoneNumber:" + phoneNumber);
	}
	
	/**
	 * Saves only when the context is loaded and phone is exactly 11 characters long; a
	 * 10-character string, for example, is dropped without a log. The phoneNumber field is not
	 * updated here and is read back only by a later loadConfig while it is empty.
	 */
	public static final void savePhoneNumber(String phone){
		if(context != null && phone != null && phone.length() == 11){
			SharedPreferences sp = context.getSharedPreferences("FractalSdkConfig", Context.MODE_PRIVATE);
			if(sp == null || sp.edit() == null)
				return;
			
			Editor editor = sp.edit().putString("phonenumber", phone);
			// commit writes synchronously and reports the outcome, which the two log lines depend
			// on.
			if(editor.commit()) {
				AdLog.debug(tag, "save phone number success " + phone);
			}
			else {
				AdLog.debug(tag, "save phone number failed " + phone);
			}
		}
	}
	

	/**
	 * Same 11-character rule as savePhoneNumber, under its own key; ftadUserId itself is left
	 * unchanged.
	 */
	public static final void saveUserId(String userId){
		if(context != null && userId != null && userId.length() == 11){
			SharedPreferences sp = context.getSharedPreferences("FractalSdkConfig", Context.MODE_PRIVATE);
			if(sp == null || sp.edit() == null)
				return;
			
			Editor editor = sp.edit().putString("ftaduserid", userId);
			if(editor.commit()) {
				AdLog.debug(tag, "save ftad user id success " + userId);
			}
			else {
				AdLog.debug(tag, "save ftad user id failed " + userId);
			}
		}
	}
}
