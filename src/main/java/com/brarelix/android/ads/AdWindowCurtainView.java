/*
 * Side-docked ad panel: a FrameLayout holding a full-size WebView and a handle icon, kept GONE
 * until an ad arrives. handleAd accepts one viewable ad at a time, stores it as pendingAd, posts
 * message 1 to messageHandler and reports to the status listener under adIdentify. slideByGesture
 * compares the drag coordinates with the docked side to open or close the panel. The window
 * callbacks keep windowVisible current, so canShow refuses while the host window is hidden or an
 * ad is already on screen.
 */
package com.brarelix.android.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarelix.android.ads.model.AdItem;
import com.brarelix.android.ads.device.DeviceInfo;
import com.brarelix.android.ads.device.ViewUtils;

public class AdWindowCurtainView extends FrameLayout {
	
	/**日志TAG*/
	static final String logTag = AdDoorCurtainView.class.getSimpleName();
	
	/**消息处理Handler*/
	private final Handler messageHandler = new AdMessageHandler(this);
	
	Handler handler = new FullScreenHandler(this);
	
	/**WebView加载的URL*/
	String url;
	
	/**挂在父窗口的哪一边*/
	public static final int Position_left = 0;
	public static final int Position_right = 1;
	/**
	 * Docked side, holding Position_left or Position_right; it is 0 (left) until addToFrame sets
	 * it to right.
	 */
	int position;
	
	private AdManager adManager;
	private boolean windowVisible = true;

	/**展现的WebView*/
	WebView webView;
	ImageView iconView;

	/**展示时的图标*/
	Bitmap showBitmap;
	/**关闭时的图标*/
	Bitmap closeBitmap;
	
	/**展现图标时的宽度*/
	int iconWidth;
	int screenWidth;
	
	/**拉动条左边距离x坐标*/
	float currentX;
	/**手指按下时的x坐标*/
	float anchorX;
	
	public AdWindowCurtainView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		initViews();
	}

	public AdWindowCurtainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews();
	}

	public AdWindowCurtainView(Context context) {
		super(context);

		initViews();
	}
	
	private void initViews() {
		screenWidth = DeviceInfo.screenWidth;
		
		// The view and its WebView both start GONE; the WebView's visibility is what handleAd,
		// canShow and slide use to tell whether an ad is on screen.
		setVisibility(GONE);
		setPadding(0, 0, 0, 0);
		
		this.webView = new WebView(getContext());
		this.webView.setVisibility(GONE);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.requestFocus();
		this.webView.setWebViewClient(new AdWebViewClient(this));
				
        addView(this.webView, ViewUtils.fillParent);
        
        
        // If loadDrawable returns null for the show bitmap, the getWidth call below throws,
        // because the icon's size, and later addToFrame's width, come from showBitmap.
        this.showBitmap = ViewUtils.loadDrawable(getContext(), "ftadwindowshow");
        this.closeBitmap = ViewUtils.loadDrawable(getContext(), "ftadwindowclose");
        
        this.iconView = new ImageView(getContext());
        this.iconView.setPadding(0, 0, 0, 0);
        LayoutParams layoutParams = new FrameLayout.LayoutParams(this.showBitmap.getWidth(), this.showBitmap.getHeight());
        layoutParams.setMargins(0, 0, 0, 0);
		layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		addView(this.iconView, layoutParams);
		this.iconView.setOnTouchListener(new ResizeTouchListener(this));
	}
	
	/**根据手指移动的方向，决定展开还是收起*/
	void slideByGesture() {
		// A rightward drag (currentX > anchorX) opens a left-docked panel and closes a
		// right-docked one, and a leftward drag does the reverse. Example: docked right with
		// anchorX 300 and currentX 120 is a leftward drag, so slide(true). Equal coordinates do
		// nothing.
		if (this.currentX > this.anchorX) {
			if (this.position == Position_left) {
				slide(true);
			}
			else if (this.position == Position_right) {
				slide(false);
			}
		}
		else if (this.currentX < this.anchorX) {
			if (this.position == Position_left) {
				slide(false);
			}
			else if (this.position == Position_right) {
				slide(true);
			}
		}
	}
	
	/**
	 * Both branches reload url before animating and do nothing while the view has no layout
	 * params, that is, before it is added to a parent. Opening starts WidthAnimator from the
	 * current width; closing runs only while the WebView is VISIBLE.
	 */
	private void slide(boolean isShow) {
		if (isShow) {//展现图标
			LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
			if (layoutParams != null) {
				int width = layoutParams.width;
				this.webView.loadUrl(url);
				new WidthAnimator(this, width).start();
			}
		}
		else {//关闭图标
			/**
			 * 只有webview可见时，才执行关闭动画
			 */
			if (this.webView.getVisibility() == View.VISIBLE) {
				LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
				if (layoutParams != null) {
					int width = layoutParams.width;
					this.webView.loadUrl(url);
					CurtainAnimThread thread = new CurtainAnimThread(this, width);
					thread.start();
				}
			}
		}
	}
	
	final AdManager getAdManager() {
		return adManager;
	}
	
	final void setAdManager(AdManager adManager) {
		this.adManager = adManager;
	}
	
	/**保存接收到的广告数据*/
	AdItem pendingAd;
	final void handleAd(AdItem ad) {
		// Only one ad is held: while pendingAd is set, later ads are ignored with no listener
		// callback.
		if (this.pendingAd == null) {
			/**如果广告的展现布局不对，或者已经有广告在webView中展现，就舍弃*/
			if (!AdItem.isViewable(ad) || this.webView.getVisibility() == View.VISIBLE) {
				if (this.statusListener != null) {
					this.statusListener.onReceiveAdFail(adIdentify);
				}
				
				return;
			}
			/**真正收到了可显示的广告，就发送消息执行动画*/
			this.pendingAd = ad;
			// The success callback fires once the message is queued, not once the ad is drawn.
			Message message = new Message();
			message.what = 1;
			this.messageHandler.sendMessage(message);

			if (this.statusListener != null) {
				this.statusListener.onReceiveAdSuccess(adIdentify);
			}
		}
	}
	
	final boolean canShow () {
		if (this.webView == null) return false;
		
		/**上次显示的广告还没有消失*/
		if (this.windowVisible == false || this.webView.getVisibility() == View.VISIBLE) return false;
		
		return true;
	}

	public void addToFrame (FrameLayout parentLayout) {
		if (parentLayout == null) return;
		// Returns early only if position holds an unknown value; otherwise position is then set to
		// Position_right, so the left branch below does not run.
		if (this.position != Position_left && this.position != Position_right) return;
		
		/**暂时写死了，总是靠右边*/
		this.position = Position_right;
		
		// The panel is as wide as the handle bitmap and half the screen tall; a 1280-pixel screen
		// gives 1280>>1 = 640.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.showBitmap.getWidth(), DeviceInfo.screenHeight>>1);
        layoutParams.setMargins(0, 0, 0, 0);
        
        if (this.position == Position_left) {
			layoutParams.gravity = Gravity.LEFT;
			this.iconView.setImageBitmap(this.showBitmap);
        }
        else if (this.position == Position_right) {
			layoutParams.gravity = Gravity.RIGHT;
			this.iconView.setImageBitmap(this.showBitmap);
        }
        
        /**从布局参数中，得到展示时宽度*/
		this.iconWidth = this.iconView.getLayoutParams().width;
		AdLog.debug(logTag, "minWidth:" + String.valueOf(iconWidth));
		
		parentLayout.addView(this, layoutParams);
	}
	
	
	String adIdentify;
	public String getAdIdentify() {
		return adIdentify;
	}
	
	public void setAdIdentify(String adIdentify) {
		this.adIdentify = adIdentify;
	}
	
	AdStatusListener statusListener;
	public void setAdStatusListener (AdStatusListener listener) {
		this.statusListener = listener;
	}

	/**
	 * 窗口可见性的判断
	 */
	@Override
	protected void onAttachedToWindow() {
		AdLog.debug(logTag, "onAttachedToWindow");
		super.onAttachedToWindow();
		// windowVisible follows whichever of attach, detach, focus change or window visibility
		// change fired last, and canShow reads it.
		this.windowVisible = true;
	}
	@Override
	protected void onDetachedFromWindow() {
		AdLog.debug(logTag, "onDetachedFromWindow");
		super.onDetachedFromWindow();
		this.windowVisible = false;
	}
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		AdLog.debug(logTag, "onWindowFocusChanged:" + hasWindowFocus);
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus)
			this.windowVisible = true;
		else
			this.windowVisible = false;
	}
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		AdLog.debug(logTag, "onWindowVisibilityChanged:" + visibility);
		
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE)
			this.windowVisible = true;
		else
			this.windowVisible = false;
	}
	
}
