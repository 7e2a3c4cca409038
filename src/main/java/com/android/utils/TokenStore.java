/*
 * Saves an OAuth token and token secret in a private SharedPreferences file, one pair per provider
 * flag. store and fetch build their keys through getStoredKeyByFlag, so a pair written under a
 * flag is read back only with that same flag, while clear empties the file for every flag at once.
 */
package com.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.weibo.beans.OAuth;

/*
 * 存储授权信息token_secret和token
 * 
 */
public class TokenStore {

    private static final String OAUTH_TOKEN_BASE = "oauth_token";
    private static final String OAUTH_TOKEN_SECRET_BASE = "oauth_token_secret";
    
    public static final int TENCENT_WEIBO_FLAG = 0x1; //腾讯微博
    public static final int SOHU_WEIBO_FLAG  = 0x6;  //搜狐微博
    
    /**
     * Public and not final: reassigning it changes the file every method opens, so pairs stored
     * under the old name are no longer seen.
     */
    public static String  fileName = "token_store";
	
	public static void store(Context activity, OAuth oauth, int flag) {

		SharedPreferences settings = activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		String oauth_token_key = getStoredKeyByFlag(new StringBuilder(OAUTH_TOKEN_BASE), flag);
		String oauth_token_secret_key = getStoredKeyByFlag(new StringBuilder(OAUTH_TOKEN_SECRET_BASE), flag);
		editor.putString(oauth_token_key, oauth.getOauth_token());
		editor.putString(oauth_token_secret_key, oauth.getOauth_token_secret());
		editor.commit();

	}
	
	
	/**
	 * Returns two entries, token first and secret second; either is null when nothing was stored
	 * under its key.
	 */
	public static String[] fetch(Context activity, int flag){
		SharedPreferences settings = activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		String oauth_token_key = getStoredKeyByFlag(new StringBuilder(OAUTH_TOKEN_BASE), flag);
		String oauth_token_secret_key = getStoredKeyByFlag(new StringBuilder(OAUTH_TOKEN_SECRET_BASE), flag);
		String oauth_token = settings.getString(oauth_token_key, null);
		String oauth_token_secret = settings.getString(oauth_token_secret_key, null);
		return new String[]{oauth_token, oauth_token_secret};
	}
	
	public static void clear(Context activity){
		SharedPreferences settings = activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
		
	}
	

	/**
	 * Prefixes the base name in place, so each caller passes a fresh builder; flag 0x1 turns
	 * "oauth_token" into "tencent_oauth_token" and flag 0x6 gives "sohu_oauth_token".
	 */
	private static String getStoredKeyByFlag(StringBuilder keyBuidler, int flag) {
		StringBuilder newKeyBuilder = new StringBuilder();
		switch (flag) {
		case TENCENT_WEIBO_FLAG:
			newKeyBuilder = keyBuidler.insert(0, "tencent_");
			break;
		case SOHU_WEIBO_FLAG:
			newKeyBuilder = keyBuidler.insert(0, "sohu_");
			break;

		default:
			break;
		}

		return newKeyBuilder.toString();
	}
}
