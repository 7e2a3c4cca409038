package com.brarelix.android.ads;

/**
 * 广告状态的监听器。
 */
public interface AdStatusListener {

	/**
	 * 广告刷新显示时回调。
	 * 
	 * @param adIdentify
	 *            广告的标识
	 */
	void onRefreshAd(String adIdentify);

	/**
	 * 成功接收到广告
	 * 
	 * @param adIdentify
	 *            广告的标识
	 */
	void onReceiveAdSuccess(String adIdentify);

	/**
	 * 接收广告失败
	 * 
	 * @param adIdentify
	 *            广告的标识
	 */
	void onReceiveAdFail(String adIdentify);

	/**
	 * 全屏广告激活事件。当满屏广告被打开
	 * 
	 * @param adIdentify
	 *            广告的标识
	 */
	void onAdFullScreenShow(String adIdentify);

	/**
	 * 全屏广告关闭事件。当满屏广告被关闭
	 * 
	 * @param adIdentify
	 *            广告的标识
	 */
	void onAdFullScreenClose(String adIdentify);

	/**
	 * 广告点击事件。
	 * 
	 * @param adIdentify
	 *            广告的标识
	 */
	void onClick(String adIdentify);

	/**
	 * 广告关闭事件。
	 * 
	 * @param adIdentify
	 *            广告的标识
	 */
	void onCloseAd(String adIdentify);
}
