/*
 * Static wrappers with no state of their own: they start each platform's sign-in and post text or
 * a picture to it. Clients come from the caller, except for Tencent Weibo, whose SDK calls are
 * static, and Qzone, whose token and open id are read from default shared preferences. Sina and
 * Qzone posts answer later through listeners. The Tencent, Renren, Kaixin and Jiepang posts return
 * a boolean once the call is done, and share2TencentWeibo first downloads the picture itself, so
 * it blocks the calling thread.
 */
package com.zalsalin.sns.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zalsalin.sns.SnsConfigs;
import com.jiepang.api.JiePang;
import com.kaixin.connect.Kaixin;
import com.kaixin.connect.listener.KaixinAuthListener;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.view.RenrenAuthListener;
import com.tencent.tauth.TAuthView;
import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.http.Callback;
import com.tencent.weibo.api.Tencent;
import com.tencent.weibo.utils.Configuration;
import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * One place for signing in to and posting on each SNS platform.
 */
public class CMSnsService {

	/**
	 * Share targets; the ordinals are the target ids of the share screen and the position of each
	 * target in its grid, so the order must not change.
	 */
	public enum SHARE_TO {
		/**
		 * SINA has ordinal 0 and JIEPANG has ordinal 5; a new target can only go after JIEPANG.
		 */
		SINA, TENC, QZONE, RENR, KAIXIN, JIEPANG
	}

	public static void oauthSina(Weibo weibo, Activity activity, WeiboDialogListener listener) {
		weibo.authorize(activity, listener);
	}

	public static void oauthTenc(Activity activity, WeiboDialogListener listener) {
		Tencent.authorize(activity, listener);
	}

	public static void oauthRenren(Renren renren, Activity activity, RenrenAuthListener listener) {
		renren.authorize(activity, listener);
	}

	public static void oauthKaixin(Kaixin kaixin, Activity activity, KaixinAuthListener listener) {
		kaixin.authorize(activity, listener);
	}

	/**
	 * Opens the Qzone sign-in page; its answer comes back as the "com.tencent.auth.BROWSER"
	 * broadcast with access_token, expires_in, error and error_description.
	 */
	public static void oauthQzone(Activity activity, String appId, String scope, String target, String callback) {
		Intent intent = new Intent(activity, TAuthView.class);
		intent.putExtra("client_id", appId);
		intent.putExtra("scope", scope);
		intent.putExtra("target", target);
		intent.putExtra("callback", callback);
		// Started with startActivity, so no activity result comes back to the caller; the answer
		// arrives only through the broadcast.
		activity.startActivity(intent);
	}

	/**
	 * Posts text with a picture link; the result comes to listener on another thread.
	 */
	public static void share2Sinaweibo(Weibo weibo, Activity activity, String text, String picUrl,
			AsyncWeiboRunner.RequestListener listener) throws WeiboException {
		Bundle params = new Bundle();
		params.putString("status", text);
		// A null or empty picUrl leaves the url key out, so Sina gets a text-only post.
		if (!TextUtils.isEmpty(picUrl)) {
			params.putString("url", picUrl);
		}
		// statuses/update is named relative to the SDK's base address; this call returns at once.
		new AsyncWeiboRunner(weibo).request(activity, "statuses/update", params, listener);
	}

	/**
	 * Posts text with the picture at picUrl, or text alone when the picture can't be had.
	 */
	public static boolean share2TencentWeibo(Activity activity, String text, String picUrl) {
		// Blocks on the download. A null path, from no url or any IO failure, falls back to the
		// text-only post below.
		String picPath = downloadPicture(activity, picUrl);
		if (picPath != null) {
			// The photo and text-only paths both pass the same Configuration.wifiIp value.
			return Tencent.sharePhoto2Tencent(activity, text, picPath, Configuration.wifiIp);
		}
		return Tencent.shareStatus2Tencent(activity, text, Configuration.wifiIp);
	}

	public static boolean share2Renren(Renren renren, String url, String text) throws WeiboException {
		// Success only means the SDK returned a non-null reply; what the reply contains is not
		// checked.
		return renren.share(url, text) != null;
	}

	public static boolean share2kaixin(Kaixin kaixin, Context context, String text, InputStream picture) {
		try {
			// An IOException from the post is logged and turned into false instead of being
			// thrown.
			return kaixin.postRecord(context, text, picture) != null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Shares a link to Qzone with the token and open id kept by the sign-in; the result comes to
	 * callback on another thread.
	 */
	public static void share2qzone(Activity activity, String title, String text, String picUrl, String url,
			Callback callback) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// These keys must match the ones under which the Qzone sign-in result was saved, or the
		// share is sent without the stored token and open id.
		String accessToken = prefs.getString("qzone_access_token", "");
		String openId = prefs.getString("qzone_open_id", "");
		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("url", url);
		params.putString("comment", text);
		// picUrl is put in as given, even when empty, unlike the Sina post, which leaves it out.
		params.putString("images", picUrl);
		TencentOpenAPI.addShare(accessToken, SnsConfigs.QZONE_APPID, openId, params, callback);
	}

	public static boolean share2Jiepang(String text, String accessToken) {
		return JiePang.share(accessToken, text);
	}

	/**
	 * Saves the picture at url in the cache folder and returns its path, or null.
	 */
	private static String downloadPicture(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// One fixed file name, so each download overwrites the previous picture; a returned path
		// holds this call's picture only until the next call.
		File file = new File(context.getCacheDir(), "sns_share_picture");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new URL(url).openStream();
			out = new FileOutputStream(file);
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// The path is chosen here, but finally closes both streams before the method returns,
			// so the file is complete when the caller reads it.
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Close errors are only logged; they can't change the value already chosen for return.
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
