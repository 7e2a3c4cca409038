/*
 * Constant keys, secrets and Qzone sign-in values. QZONE_APPID is read by
 * CMSnsService.share2qzone, and QZONE_SCOPE is a single comma-separated string naming two rights.
 */
package com.zalsalin.sns;

/**
 * Application keys and callback addresses registered with each SNS platform.
 */
public class SnsConfigs {

	/** 新浪微博 app secret */
	public static final String CONSUMER_SECRET = "sina_app_secret";

	/** 腾讯微博 OAuth1 consumer key and secret */
	public static final String TENCENT_WEIBO_OAUTH_CONSUMER_KEY = "tencent_weibo_app_key";
	public static final String TENCENT_WEIBO_OAUTH_CONSUMER_SECRET = "tencent_weibo_app_secret";

	/** QQ空间 app id, the rights asked for, and the page the sign-in returns to */
	public static final String QZONE_APPID = "qzone_app_id";
	public static final String QZONE_SCOPE = "get_user_info,add_share";
	public static final String QZONE_CALLBACK = "http://www.sample-app.example";
}
