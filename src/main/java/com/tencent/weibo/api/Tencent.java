/*
 * Runs an OAuth sign-in against a weibo service and posts text or photo statuses with the
 * resulting token. authorize creates a shared OAuthClient and OAuth in the static fields, gets a
 * request token and opens a TencentDialog on the authorize page with the caller's listener. The
 * share methods reuse the static oauth when it is set. Otherwise they rebuild it from the token
 * and secret that TokenStore holds under key 1, the same slot that isAuthed checks.
 */
package com.tencent.weibo.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.androidexamples.TencentDialog;
import com.android.utils.TokenStore;
import com.zalsalin.sns.SnsConfigs;
import com.kaixin.connect.Util;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;
import com.weibo.net.WeiboDialogListener;

public class Tencent {
	/**
	 * Shared by every method here: authorize replaces it, and the share methods fill it from
	 * TokenStore only while it is null.
	 */
	public static OAuth oauth = null;
	public static OAuthClient auth = null;
	private static final String TENCENT_REQUEST_TOKEN_URL = "https://open.t.qq.com/cgi-bin/request_token";
	private static final String TENCENT_ACCESS_TOKEN_URL = "https://open.t.qq.com/cgi-bin/access_token";

	public static void authorize(Activity activity, WeiboDialogListener listener){
		String strReturnUrl = "http://www.sample-app.example";
		try {
			auth = new OAuthClient(TENCENT_REQUEST_TOKEN_URL,
					TENCENT_ACCESS_TOKEN_URL);
			oauth = new OAuth(SnsConfigs.TENCENT_WEIBO_OAUTH_CONSUMER_KEY,
					SnsConfigs.TENCENT_WEIBO_OAUTH_CONSUMER_SECRET, strReturnUrl);
			// requestToken returns the OAuth to use from here on, and a status of 1 marks failure;
			// only a successful token is put into the authorize URL shown in the dialog.
			oauth = auth.requestToken(oauth);
			if (oauth.getStatus() == 1) {
				System.out.println("Get Request Token failed!");
			} else {
				String oauth_token = oauth.getOauth_token();
				String url = "https://open.t.qq.com/cgi-bin/authorize?oauth_token="
					+ oauth_token;
				TencentDialog dlg = new TencentDialog(activity, url, listener);
				dlg.show();
			}
			  
		} catch (Exception e) {

			// A failure is only printed, so no callback reaches the listener from this method.
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true only when both the token (index 0) and the secret (index 1) in slot 1 are
	 * non-null; the pair is not checked with the server.
	 */
	public static boolean isAuthed(Context activity){
		String[] oauth_token_array = TokenStore.fetch(activity, 1);
		String oauth_token = oauth_token_array[0];
		String oauth_token_secret = oauth_token_array[1];
		if(oauth_token != null && oauth_token_secret != null){	
			return true;
		}
		return false;
	}
	
	/**
	 * 分享到微博
	 */
	public static boolean shareStatus2Tencent(Activity activity, String content, String clientIp) {
		T_API tapi = new T_API();
		String format = "json";
		String contentString = content;
		// Only an exactly empty string is replaced by the fixed default text; a null content is
		// passed on unchanged.
		if("".equals(contentString))
			contentString = "\ufffd\ufffd\ufffd\ufffd\u03a2\ufffd\ufffd";
		try {
			// When no login happened in this process, the stored token and secret are restored into
			// a fresh OAuth.
			if (Tencent.oauth == null) {
				Tencent.oauth = new OAuth();
				String[] oauth_token_array = TokenStore.fetch(activity, 1);
				String oauth_token_secret = oauth_token_array[1];
				Tencent.oauth.setOauth_token(oauth_token_array[0]);
				Tencent.oauth.setOauth_token_secret(oauth_token_secret);
			}
			String jsonResult = tapi.add(Tencent.oauth, format, contentString, clientIp,"", "");
			// A null reply counts as success; a reply that Util.parseTecentWeiboError turns into
			// an error gives false, one it doesn't gives true, and an exception gives false.
			return jsonResult != null ? (Util.parseTecentWeiboError(jsonResult) == null ? true : false) : true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static boolean sharePhoto2Tencent(Activity activity, String content, String picPath, String clientIp){
		T_API tapi = new T_API();
		String format = "json";
		String contentString = content;
		if(contentString.equals(""))
			contentString = "\ufffd\ufffd\ufffd\ufffd\u03a2\ufffd\ufffd";
		String jsonResult = null;
		try {
			if (Tencent.oauth == null) {
				Tencent.oauth = new OAuth();
				String[] oauth_token_array = TokenStore.fetch(activity, 1);
				String oauth_token_secret = oauth_token_array[1];
				Tencent.oauth.setOauth_token(oauth_token_array[0]);
				Tencent.oauth.setOauth_token_secret(oauth_token_secret);
			}
			// Same outcome rules as the text share: null reply means true, parsed error means
			// false, exception means false.
			jsonResult = tapi.add_pic(Tencent.oauth, format, contentString, clientIp, picPath);
			Log.i("Tencent","----jsonResult is:" + jsonResult);
			return jsonResult != null ? (Util.parseTecentWeiboError(jsonResult) == null ? true : false) : true;
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Tencent","----throw exception " + e);
		}
		return false;
	}
	
}
