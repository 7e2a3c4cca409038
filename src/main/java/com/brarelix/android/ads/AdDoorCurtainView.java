/*
 * Shows an ad as a door-style curtain pinned to the top or bottom of a FrameLayout. addToFrame
 * picks the handle images for the chosen edge and stacks an embedded AdBannerView and a handle
 * ImageView in a vertical container. handleSwipe turns the swipe recorded in startY and currentY
 * into an open or a close; either one loads url into the full-size WebView and starts a background
 * thread with the view's current height. handleAd takes an ad only when none is pending and the
 * WebView is hidden; it then posts message 1 to the DoorCurtainHandler and informs the listener.
 * release unlinks the view from its AdManager and its parent.
 */
package com.brarelix.android.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarelix.android.ads.device.AdConfig;
import com.brarelix.android.ads.device.DeviceInfo;
import com.brarelix.android.ads.device.ViewUtils;
import com.brarelix.android.ads.model.AdItem;

/**
 * 开门型广告，自屏幕顶部或底部出现。
 */
public final class AdDoorCurtainView extends FrameLayout {

    static final String TAG = AdDoorCurtainView.class.getSimpleName();

    /**
     * Edge values that addToFrame accepts as backdrop and stores in position: 0 is top, 1 is
     * bottom.
     */
    public static final int Position_top = 0;

    public static final int Position_bottom = 1;

    private AdManager adManager;

    AdStatusListener statusListener;

    AdBannerView bannerView;

    /**
     * Holds the ad waiting for display. While it is non-null, handleAd ignores new ads;
     * clearPendingAd empties it.
     */
    AdItem pendingAd;

    WebView webView;

    ImageView handleImage;

    private LinearLayout container;

    /**
     * Set by addToFrame to the handle image's height, which is the front bitmap's height.
     */
    int handleHeight;

    String adIdentify;

    /**
     * Full screen height, taken from DeviceInfo at init.
     */
    int curtainHeight;

    private final Handler handler = new DoorCurtainHandler(this);

    /**
     * Rewritten by the attach, focus and window-visibility callbacks. isAttachedToScreen
     * additionally requires the WebView to be hidden.
     */
    private boolean attached = true;

    /**
     * Compared with startY by handleSwipe to tell the swipe direction.
     */
    float currentY;

    float startY;

    /**
     * Holds 0 for top or 1 for bottom, set by addToFrame; the default 0 applies until then.
     */
    int position;

    Handler animHandler = new DoorCurtainMessageHandler(this);

    /**
     * Page loaded into the WebView on every open and every close in animate.
     */
    String url;

    /**
     * Chosen by addToFrame. Only frontBitmap is shown, and its height sizes both the frame and the
     * handle.
     */
    Bitmap frontBitmap, backBitmap;

    public AdDoorCurtainView(Context context) {
        super(context);
        init();
    }

    public AdDoorCurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdDoorCurtainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 根据滑动方向和门的位置展开或收起
     */
    static void handleSwipe(AdDoorCurtainView view) {
        // Screen y grows downward, so currentY > startY is a downward drag. It opens a top door
        // and closes a bottom one; an upward drag does the reverse, and equal values do nothing.
        // For example, startY 100 and currentY 180 with position 0 call animate(true).
        if (view.currentY > view.startY) {
            if (view.position == 0) {
                view.animate(true);
            } else if (view.position == 1) {
                view.animate(false);
            }
        } else if (view.currentY < view.startY) {
            if (view.position == 0) {
                view.animate(false);
            } else if (view.position == 1) {
                view.animate(true);
            }
        }
    }

    static void clearPendingAd(AdDoorCurtainView view, AdItem ad) {
        // Empties the slot so that handleAd accepts the next ad.
        view.pendingAd = null;
    }

    @SuppressWarnings("deprecation")
    private void animate(boolean open) {
        // Opening always proceeds. Closing happens only when the WebView is VISIBLE, so closing a
        // door that is already closed is ignored.
        if (open) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            // Without layout params, which exist only once addToFrame has added the view, neither
            // branch does anything.
            if (params != null) {
                // The height in the current params becomes the thread's starting size, and the
                // same url is reloaded in both directions.
                int ch = params.height;
                webView.loadUrl(url);
                (new DoorCurtainOpenThread(this, ch)).start();
            }
        } else if (webView.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            if (params != null) {
                int ch = params.height;
                webView.loadUrl(url);
                (new DoorCurtainCloseThread(this, ch)).start();
            }
        }
    }

    private void init() {
        this.curtainHeight = DeviceInfo.screenHeight;
        // The view and its WebView both start GONE. The WebView fills the frame, runs JavaScript,
        // and sends page events to DoorCurtainWebViewClient.
        setVisibility(View.GONE);
        setPadding(0, 0, 0, 0);
        webView = new WebView(getContext());
        webView.setVisibility(GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.setWebViewClient(new DoorCurtainWebViewClient(this));
        addView(webView, ViewUtils.fillParent);

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // The embedded banner is made non-clickable and linked back to this curtain. It and the
        // handle go into the container only in addToFrame.
        bannerView = new AdBannerView(getContext());
        bannerView.setPadding(0, 0, 0, 0);
        bannerView.setClickable(false);
        bannerView.setDoorCurtainView(this);

        handleImage = new ImageView(getContext());
        handleImage.setPadding(0, 0, 0, 0);
        // Swipe tracking is attached to the container that holds the banner and the handle.
        container.setOnTouchListener(new DoorCurtainTouchListener(this));

    }

    final AdManager getAdManager() {
        return adManager;
    }

    /**
     * Same teardown order as in AdBannerView: children removed, manager link dropped, message 5
     * posted, then the view removed from its parent.
     */
    final void release() {
        this.removeAllViews();
        if (adManager != null) {
            adManager.removeAdDoorCurtainView(this);
        }
        adManager = null;
        handler.sendEmptyMessage(5);
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    final void setAdManager(AdManager manager) {
        adManager = manager;
    }

    final void handleAd(AdItem adresult) {
        // An ad that arrives while the door is open (WebView VISIBLE) is reported as a failure and
        // not kept. While pendingAd is set, calls are dropped without any callback.
        if (pendingAd == null) {
            if (AdItem.isViewable(adresult) && webView.getVisibility() != View.VISIBLE) {// 收到广告
                pendingAd = adresult;
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
                if (statusListener != null) {
                    statusListener.onReceiveAdSuccess(adIdentify);
                }
            } else {
                if (statusListener != null) {
                    statusListener.onReceiveAdFail(adIdentify);
                }
            }
        }
    }

    final boolean isAttachedToScreen() {
        // True only when attached and the WebView is not VISIBLE, so an open door counts as not on
        // screen. A null WebView gives false.
        return webView != null ? attached && webView.getVisibility() != View.VISIBLE : false;
    }

    public final void addToFrame(FrameLayout anchor, int backdrop) {
        // Returns silently on a null anchor, or on any backdrop other than 0 or 1, leaving
        // position unchanged.
        if (anchor == null) {
            return;
        }
        if (backdrop != 1 && backdrop != 0) {
            return;
        }
        this.position = backdrop;

        if (position == 1) {
            // The image pair is swapped between edges: a bottom door uses ftaddoorup as its
            // handle, a top door uses ftaddoordown.
            frontBitmap = ViewUtils.loadDrawable(getContext(), "ftaddoorup");
            backBitmap = ViewUtils.loadDrawable(getContext(), "ftaddoordown");
        } else if (position == 0) {
            frontBitmap = ViewUtils.loadDrawable(getContext(), "ftaddoordown");
            backBitmap = ViewUtils.loadDrawable(getContext(), "ftaddoorup");
        }

        // The frame spans the screen width but starts only as tall as the handle image; animate
        // later reads this height.
        LayoutParams param = new LayoutParams(DeviceInfo.screenWidth,
                frontBitmap.getHeight());
        param.setMargins(0, 0, 0, 0);
        //构建广告条容器
        if (position == 1) {
            // Bottom door: the frame sits at the bottom, and the container stacks the handle above
            // the banner.
            param.gravity = Gravity.BOTTOM;
            // The container is emptied first so that a repeated call does not keep the old
            // children.
            container.removeAllViews();
            handleImage.setImageBitmap(frontBitmap);

            LayoutParams lp = new LayoutParams(ViewUtils.wrapContent);
            lp.gravity = Gravity.TOP;
            addView(container, lp);

            // The handle is AdConfig.adType wide and as tall as the bitmap; the banner below it is
            // adType by adMode.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(AdConfig.adType, frontBitmap.getHeight());
            lp1.setMargins(0, 0, 0, 0);
            lp1.gravity = Gravity.TOP;
            container.addView(handleImage, lp1);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(AdConfig.adType,
                    AdConfig.adMode);
            lp2.setMargins(0, 0, 0, 0);
            lp2.gravity = Gravity.BOTTOM;
            container.addView(bannerView, lp2);
        } else if (position == 0) {
            // The top door mirrors this: the frame sits at the top, with the banner first and the
            // handle under it.
            param.gravity = Gravity.TOP;
            container.removeAllViews();
            handleImage.setImageBitmap(frontBitmap);
            LayoutParams lp = new LayoutParams(ViewUtils.wrapContent);
            lp.gravity = Gravity.BOTTOM;
            addView(container, lp);

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(AdConfig.adType, AdConfig.adMode);
            lp1.setMargins(0, 0, 0, 0);
            lp1.gravity = Gravity.TOP;
            container.addView(bannerView, lp1);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(AdConfig.adType,
                    frontBitmap.getHeight());
            lp2.setMargins(0, 0, 0, 0);
            lp2.gravity = Gravity.BOTTOM;
            container.addView(handleImage, lp2);
        }

        // Read from the params just assigned, so it equals frontBitmap's height on either edge.
        handleHeight = handleImage.getLayoutParams().height;
        // Added with param only after the container is complete.
        anchor.addView(this, param);
    }

    public final String getAdIdentify() {
        return adIdentify;
    }

    public final boolean getShowCloseButton() {
        // Delegates to the embedded banner; returns false if there is none.
        return bannerView == null ? false : bannerView.getShowCloseButton();
    }

    @Override
    protected final void onAttachedToWindow() {
        AdLog.debug(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    protected final void onDetachedFromWindow() {
        AdLog.debug(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        this.attached = false;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        AdLog.debug(TAG, "onWindowFocusChanged:" + hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            this.attached = true;
        } else {
            this.attached = false;
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        AdLog.debug(TAG, "onWindowVisibilityChanged:" + visibility);
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            this.attached = true;
        } else {
            this.attached = false;
        }
    }

    public final void setAdIdentify(String adIdentify) {
        this.adIdentify = adIdentify;
    }

    public final void setAdStatusListener(AdStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public final void setShowCloseButton(boolean showCloseButton) {
        // Only stores the flag in the banner; nothing here calls updateAdViews.
        if (bannerView != null) {
            bannerView.setShowCloseButton(showCloseButton);
        }
    }

}
