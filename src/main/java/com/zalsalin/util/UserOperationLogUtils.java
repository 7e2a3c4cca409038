/*
 * Writes user actions into a LocalDatabase, stamping each with VideoHub's server timestamp and a
 * fixed "1" field. It has three writers, one per log table, plus a lookup that logs a tap on a
 * channel entry picked by its picture URL. The event-recording methods do nothing.
 */
package com.zalsalin.util;

import android.content.Context;

import unnamed.ChannelItem;
import unnamed.LocalDatabase;
import unnamed.VideoHub;

public class UserOperationLogUtils {

	/**
	 * 记录用户操作记录
	 */
	public static void logOperation(LocalDatabase database, String action,
			String categoryId, String id, String fromValue) {
		// Only this writer skips a null database; the other writers call it directly.
		if (database != null) {
			database.addAppLog(action, VideoHub.getServerTimestamp(),
					categoryId, id, fromValue, "1");
		}
	}

	public static void logOperationWithDetails(LocalDatabase database, String action,
			String categoryId, String aid, String id, String fromValue, String url, String label) {
		// addCommonLog takes its arguments in a different order from this method's parameters, so
		// callers must keep to the order of this signature.
		database.addCommonLog(action, VideoHub.getServerTimestamp(),fromValue, categoryId, aid, "1",url,id, label);
	}
	
	public static void logOperationExtended(LocalDatabase database, String action,
			String categoryId, String aid, String id, String fromValue, String url, String label, String extFiled) {
		database.addVideoLog(action, VideoHub.getServerTimestamp(),categoryId,"1",aid, id, fromValue, url, label, extFiled);
	}
	
	/**
	 * Picks the first child whose picture equals picUrl; picUrl must be non-null because equals is
	 * called on it.
	 */
	public static void logEntryOperation(ChannelItem columnitem, String picUrl, String fromValue) {
		ChannelItem mcameo = null;
		for (ChannelItem cat1 : columnitem.children) {
			if (picUrl.equals(cat1.picture)) {
				mcameo = cat1;
				break;
			}
		}

		if (mcameo != null) {
			// The mapping passes imageUrl as categoryId, an empty aid, "101" as id, title as
			// fromValue, link as url, and the caller's fromValue as label.
			UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "03", mcameo.imageUrl, "", "101", mcameo.title, mcameo.link,fromValue);
		}
	}	

	public static void recordEvent(Context context, String eventID) {
		// event recording is disabled
	}
	
	public static void recordEventWithLabel(Context context, String eventID, String label) {
		// event recording is disabled
	}
	
	public static boolean checkOperation(LocalDatabase database, String type) {
		// Returns whatever addLocalKeyword reports for this type, with no handling of its own.
		return database.addLocalKeyword(type);
	}	
}
