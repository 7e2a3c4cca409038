/*
 * Shows a WebView dialog that loads the authorization page and watches every navigation for the
 * callback URL, both in shouldOverrideUrlLoading and in onPageStarted. On the callback,
 * handleRedirectUrl reads oauth_token and oauth_verifier and runs getToken on a worker thread.
 * getToken updates the shared Tencent.oauth and Tencent.auth objects and records success in
 * mAccessTokenStored, which the same worker reads right afterwards. The outcome is posted to the
 * listener on the UI thread. A callback without a token is reported as a cancel, and a load error
 * is reported as an error; the dialog dismisses itself in both cases.
 */
package com.android.androidexamples;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.utils.TokenStore;
import com.tencent.weibo.api.Tencent;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;
import com.weibo.net.DialogError;
import com.weibo.net.Utility;
import com.weibo.net.WeiboDialogListener;

/**
 * Web dialog where the user approves the Tencent Weibo request token. The redirect to the
 * callback URL carries oauth_token and oauth_verifier; they are exchanged for the access token,
 * which is stored in TokenStore under TENCENT_WEIBO_FLAG.
 */
public class TencentDialog extends Dialog {
	/**
	 * Matched as a prefix against every navigated URL; a match is consumed and never shown.
	 */
	private static final String CALLBACK_URL = "http://www.sample-app.example";
	private String mUrl;
	private WeiboDialogListener mListener;
	private ProgressDialog mSpinner;
	private WebView mWebView;
	private LinearLayout mContent;
	
	/**
	 * Width and height in dp, chosen by orientation and scaled by display density in onCreate.
	 */
	static final float[] DIMENSIONS_LANDSCAPE = { 460, 300 };
	static final float[] DIMENSIONS_PORTRAIT = { 300, 460 };
	static final FrameLayout.LayoutParams FILL =
		new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT);
	
	/**
	 * After getToken, this holds the object returned by the exchange, or the shared one if the
	 * exchange threw; the worker reads the token secret from it.
	 */
	private OAuth oauth;
	private Context mContext;
	private OAuthClient auth;
	/**
	 * Reset at the start of each getToken and set only after TokenStore.store, so a success from
	 * an earlier attempt cannot count for this one.
	 */
	private boolean mAccessTokenStored;
	private static final String TAG = "TencentDialog";
	
	public TencentDialog(Context context, String url,
			WeiboDialogListener listener) 
	{
		super(context);
		mContext = context;
		mUrl = url;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Shown on each page start and dismissed on each page finish.
		mSpinner = new ProgressDialog(getContext());
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSpinner.setMessage("加载中...");
		
		// A window feature has to be requested before content is added, so this comes before
		// addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContent = new LinearLayout(getContext());
		mContent.setOrientation(LinearLayout.VERTICAL);
		// mContent must exist first, because setUpWebView adds the WebView to it.
		setUpWebView();
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Example: a 720x1280 display is portrait, so 300x460 dp is used; at density 2.0 this
		// gives (int)(600.5)=600 by (int)(920.5)=920 px.
		float[] dimensions = (display.getWidth() < display.getHeight()) ? DIMENSIONS_PORTRAIT :
			DIMENSIONS_LANDSCAPE;
		addContentView(mContent, new FrameLayout.LayoutParams(
			(int) (dimensions[0] * scale + 0.5f),
			(int) (dimensions[1] * scale + 0.5f)));
	}
	
	private void setUpWebView() {
		mWebView = new WebView(getContext());
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WeiboWebViewClient());
		mWebView.loadUrl(mUrl);
		mWebView.setLayoutParams(FILL);
		mContent.addView(mWebView);
	}
	
	private class WeiboWebViewClient extends WebViewClient 
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d(TAG, "Redirect URL: " + url);
			// The callback URL is handled here and never loaded; any other link opens in an
			// external browser.
			if (url.startsWith(CALLBACK_URL)) {
				handleRedirectUrl(view, url);
				dismiss();
			} else {
				// Any other link is handed to an external viewer; returning true keeps this
				// WebView from loading it.
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// A failed load is reported once to the listener and closes the dialog.
			mListener.onError(new DialogError(description, errorCode, failingUrl));
			TencentDialog.this.dismiss();
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d(TAG, "onPageStarted URL: " + url);
			// Catches a callback URL that starts loading without passing through
			// shouldOverrideUrlLoading; loading is stopped and the spinner is never shown for it.
			if (url.startsWith(CALLBACK_URL)) {
				handleRedirectUrl(view, url);
				view.stopLoading();
				dismiss();
				return;
			}
			super.onPageStarted(view, url, favicon);
			mSpinner.show();
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d(TAG, "onPageFinished URL: " + url);
			super.onPageFinished(view, url);
			mSpinner.dismiss();
			mContent.setBackgroundColor(Color.TRANSPARENT);
			mWebView.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any certificate error aborts the load.
			handler.cancel();
		}
		
	}
	
	private void handleRedirectUrl(WebView view, final String url) {
		// A redirect without oauth_token is a sign-in that was not approved.
		if (url.contains("oauth_token")) {
			// This same Bundle is what onComplete receives.
			final Bundle values = Utility.parseUrl(url);
			final String oauth_token = values.getString("oauth_token");
			final String oauth_verifier = values.getString("oauth_verifier");
			// Created on the calling UI thread, so posted work runs there.
			final Handler uiHandler = new Handler();
			// The exchange goes over the network, so it runs off the UI thread; the listener
			// hears the outcome on the UI thread.
			new Thread() {
				@Override
				public void run() {
					getToken(oauth_verifier, oauth_token);
					// If getToken threw, this secret comes from whatever the shared object held,
					// but authorised is still false because mAccessTokenStored stayed false.
					String oauth_token_secret = oauth.getOauth_token_secret();
					final boolean authorised = mAccessTokenStored && !TextUtils.isEmpty(oauth_token) && !TextUtils.isEmpty(oauth_token_secret);
					uiHandler.post(new Runnable() {
						public void run() {
							if (authorised) {
								mListener.onComplete(values);
							} else {
								mListener.onError(new DialogError("Get Access Token failed!", -1, url));
							}
						}
					});
				}
			}.start();
		} else {
			// No oauth_token means no exchange; the listener hears onCancel at once on the UI
			// thread.
			mListener.onCancel();
		}
	}
	
	/**
	 * Exchanges the approved request token for the access token in the shared Tencent.oauth and
	 * stores it, so Tencent.isAuthed holds from now on.
	 */
	public void getToken(String oauth_verifier, String oauth_token) {
		mAccessTokenStored = false;
		oauth = Tencent.oauth;
		auth = Tencent.auth;
		// The verifier and the request token are written into the shared object that the exchange
		// reads.
		oauth.setOauth_verifier(oauth_verifier);
		oauth.setOauth_token(oauth_token);
		try {
			// The returned object replaces the shared one, so later Tencent calls use the access
			// token.
			oauth = auth.accessToken(oauth);
			Tencent.oauth = oauth;
		} catch (Exception e) {
			e.printStackTrace();
			// On an exception nothing is stored and mAccessTokenStored stays false.
			return;
		}
		// Status 2 is treated as failure: nothing is stored.
		if (oauth.getStatus() == 2) {
			Log.i(TAG, "Get Access Token failed!");
		} else {
			Log.d(TAG, "getToken access token received");
			TokenStore.store(mContext, oauth, TokenStore.TENCENT_WEIBO_FLAG);
			mAccessTokenStored = true;
		}
	}
}
