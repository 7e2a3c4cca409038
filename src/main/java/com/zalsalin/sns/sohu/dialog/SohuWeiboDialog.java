/*
 * Shows a Sohu Weibo OAuth sign-in page in a WebView inside a dialog sized in dp to the screen's
 * orientation, and reports the outcome to a WeiboDialogListener. The WebView client watches each
 * navigation for the out-of-band redirect prefix; any other link is handed to an external
 * ACTION_VIEW activity. On that redirect, handleRedirectUrl parses the token and verifier, and a
 * worker thread calls getToken to exchange them and store the access token. The result is then
 * posted back to the UI thread. getToken and setToken both write into the shared SohuWeibo.oauth
 * object, so other users of that object see the new token.
 */
package com.zalsalin.sns.sohu.dialog;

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
import com.zalsalin.sns.sohu.SohuWeibo;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;
import com.weibo.net.DialogError;
import com.weibo.net.Utility;
import com.weibo.net.WeiboDialogListener;

public class SohuWeiboDialog extends Dialog {
	private String mUrl;
	private WeiboDialogListener mListener;
	private ProgressDialog mSpinner;
	private WebView mWebView;
	private LinearLayout mContent;
	
	/**
	 * Sizes are in dp and are scaled by display density in onCreate; the first value is the width.
	 */
	static final float[] DIMENSIONS_LANDSCAPE = { 460, 300 };
    static final float[] DIMENSIONS_PORTRAIT = { 300, 460 };
    static final FrameLayout.LayoutParams FILL =
      new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                   ViewGroup.LayoutParams.FILL_PARENT);
    static final int MARGIN = 4;
    static final int PADDING = 2;
    
    private OAuth oauth;  
    private Context mContext; 
    private OAuthClient auth;
    private boolean mAccessTokenStored;
    private static final String TAG = "SohuWeiboDialog";
    
	/**
	 * Only stores its arguments; the page is loaded later, in onCreate.
	 */
	public SohuWeiboDialog(Context context, String url,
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
		
		mSpinner = new ProgressDialog(getContext());
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage("加载中...");
        
        // The window feature must be requested before addContentView below, since Android rejects
        // feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContent = new LinearLayout(getContext());
        mContent.setOrientation(LinearLayout.VERTICAL);
        // mContent has to exist before this call, because setUpWebView adds the WebView to it.
        setUpWebView();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Portrait is chosen only when width is strictly less than height, so a square display
        // gets the landscape size.
        float[] dimensions = (display.getWidth() <display.getHeight()) ? DIMENSIONS_PORTRAIT :
            DIMENSIONS_LANDSCAPE;
        // Adding 0.5 rounds dp to pixels: 300 dp at density 1.5 gives 450.5, which becomes 450,
        // and 460 dp gives 690.5, which becomes 690.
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
    	// Loading starts before the view is attached; WebViewClient callbacks begin from here.
    	mWebView.loadUrl(mUrl);
    	mWebView.setLayoutParams(FILL);
    	mContent.addView(mWebView);
    }
    
    private class WeiboWebViewClient extends WebViewClient 
    {
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		Log.d("SohuWeiboDialog", "Redirect URL: " + url);
    		Log.i("SohuWeiboDialog", "-------in WeiboWebViewClient.shouldOverrideUrlLoading, url is:"+url);
    		if (url.startsWith("http://api.t.sohu.com/oauth/oob")) {
    			handleRedirectUrl(view, url);
    			dismiss();
    		} else {
    			getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    		}
    		return true;
    	}
    	
    	@Override
    	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    		super.onReceivedError(view, errorCode, description, failingUrl);
    		// The listener hears the WebView's error code and failing URL, and the dialog closes
    		// without any retry.
    		mListener.onError(new DialogError(description, errorCode, failingUrl));
    		SohuWeiboDialog.this.dismiss();
    	}
    	
    	@Override
    	public void onPageStarted(WebView view, String url, Bitmap favicon) {
    		Log.d("SohuWeiboDialog", "onPageStarted URL: " + url);
    		// This catches the redirect when a load reaches page start without passing
    		// shouldOverrideUrlLoading; stopLoading keeps the redirect page from rendering.
    		if (url.startsWith("http://api.t.sohu.com/oauth/oob")) {
    			handleRedirectUrl(view, url);
    			view.stopLoading();
    			dismiss();
    			return;
    		}
    		super.onPageStarted(view, url, favicon);
    		// The spinner is shown only for non-redirect pages and is hidden again in
    		// onPageFinished.
    		mSpinner.show();
    	}
    	
    	@Override
    	public void onPageFinished(WebView view, String url) {
    		Log.d("SohuWeiboDialog", "onPageFinished URL: " + url);
    		super.onPageFinished(view, url);
    		mSpinner.dismiss();
    		/* 
    		* Once webview is fully loaded, set the mContent background to be transparent
    		* and make the web view visible. 
    		*/
    		mContent.setBackgroundColor(Color.TRANSPARENT);
    		mWebView.setVisibility(View.VISIBLE);
    	}
    	
    	@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any certificate error cancels the load, and nothing is reported to the listener from
			// here.
			handler.cancel();
		}
    	
	}
    
    private void handleRedirectUrl(WebView view,final String url) {
    	// A redirect without oauth_token is a sign-in that was not approved.
    	if (url.contains("oauth_token")) {
	        final Bundle values = Utility.parseUrl(url);
	        final String oauth_token = values.getString("oauth_token");
	        final String oauth_verifier = values.getString("oauth_verifier");
	        // The Handler binds to the calling thread, which is the UI thread because
	        // WebViewClient callbacks run there, so the posted result runs on the UI thread.
	        final Handler uiHandler = new Handler();
	        // The access-token exchange goes over the network, so it runs off the UI thread and
	        // overwrites the shared SohuWeibo.oauth state; the listener hears the outcome on the
	        // UI thread.
	        new Thread() {
	        	@Override
	        	public void run() {
	        		getToken(oauth_verifier,oauth_token);
	        		// After getToken, oauth refers to the accessToken result or, if that call
	        		// threw, to the shared SohuWeibo.oauth.
	        		String oauth_token_secret = oauth.getOauth_token_secret();
	        		// onComplete gets the parsed redirect values only when the exchange stored an access
	        		// token and both the token and the secret from it are non-empty; else onError.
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
    		mListener.onCancel();
    	}
    }
    
	/**
	 * Points this dialog's oauth at the shared SohuWeibo.oauth and overwrites its token and secret
	 * in place.
	 */
	public void setToken(String oauth_token, String oauth_token_secret) {
		oauth = SohuWeibo.oauth;
		oauth.setOauth_token(oauth_token);
		oauth.setOauth_token_secret(oauth_token_secret);
	}

	public void getToken(String oauth_verifier,String oauth_token) {
		// The flag is reset first, so a success from an earlier call cannot make a later failed
		// exchange look authorised.
		mAccessTokenStored = false;
		oauth = SohuWeibo.oauth;
		auth = SohuWeibo.auth;
		oauth.setOauth_verifier(oauth_verifier);
		oauth.setOauth_token(oauth_token);
		try {
			oauth = auth.accessToken(oauth);
		} catch (Exception e) {
			// No access token came back: nothing is stored.
			e.printStackTrace();
			return;
		}
		// A status of 2 is treated as a failed exchange, so nothing is stored and the flag stays
		// false.
		if (oauth.getStatus() == 2) {
			Log.i("TencentDialog", "Get Access Token failed!");
		} else {
			Log.d(TAG, "getToken access token received");
			TokenStore.store(mContext, oauth, 6);
			mAccessTokenStored = true;
		}
	}
}
