/*
 * Two public static fields, null until set elsewhere and shared by the whole process.
 */
package com.zalsalin.sns.sohu;

import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;

/**
 * Static holder for the Sohu Weibo OAuth flow, read by SohuWeiboDialog.
 */
public class SohuWeibo {
	public static OAuth oauth = null;
	public static OAuthClient auth = null;
}
