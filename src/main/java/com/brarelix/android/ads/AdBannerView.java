/*
 * Hosts one banner ad in a RelativeLayout. init builds two AdContentView loaders that are linked
 * back to this view, reads optional XML attributes, and adds a hidden close button in the
 * top-right corner. handleAd accepts an ad only while adData is empty, stores it, posts message 1
 * to the BannerHandler, and reports success or failure to the status listener; clearAdData empties
 * the slot again. The attached flag is rewritten by the attach, focus and window-visibility
 * callbacks and read through isAttachedToScreen. release unlinks the view from its AdManager,
 * posts message 5 and removes the view from its parent.
 */
package com.brarelix.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarelix.android.ads.device.AdConfig;
import com.brarelix.android.ads.device.ViewUtils;
import com.brarelix.android.ads.model.AdItem;

/**
 * 横幅型广告视图。
 */
public class AdBannerView extends RelativeLayout {

    /**
     * 记录Log的Tag
     */
    static final String TAG = AdBannerView.class.getSimpleName();

    /* 收到的广告信息 */
    AdItem adData;

    /* 横幅广告Banner加载器 */
    AdContentView webAdLoader, secondaryAdLoader;

    /* 广告的Identify */
    protected String adIdentify;

    /* 是否需要淡入效果 */
    boolean fadeImage = true;

    /* 是否显示关闭广告按钮 */
    boolean showCloseButton = false;

    /**
     * Created at init. It stays hidden until updateAdViews applies showCloseButton.
     */
    ImageView closeButton;

    /**
     * Starts true, so the view counts as on screen before any callback has run.
     * onAttachedToWindow, onDetachedFromWindow, onWindowFocusChanged and onWindowVisibilityChanged
     * each overwrite it, and the latest of those events decides; for example, losing window focus
     * reports false even while the view is still attached.
     */
    private boolean attached = true;

    /* 处理广告显示消息的handler */
    final Handler handler = new BannerHandler(this);

    /* 广告触发器 */
    private AdManager adManager;

    /* 开门型广告层的实现 */
    protected AdDoorCurtainView doorCurtainView;

    /* 广告状态监听器 */
    protected AdStatusListener statusListener;

    /**
     * Constructor
     */
    public AdBannerView(Context context) {
        super(context);
        // With null attrs, init skips the XML attribute block and keeps the field defaults.
        init(context, null);
    }

    /**
     * Constructor
     */
    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AdBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {
        AdLog.info(TAG, "ADView init start");
        setClickable(true);
        // Both loaders are created on every construction path, and each gets a back-reference to
        // this banner.
        webAdLoader = new AdContentView(context);
        webAdLoader.setBannerView(this);
        secondaryAdLoader = new AdContentView(context);
        secondaryAdLoader.setBannerView(this);
        if (attrs != null) {
            try {
                // Attributes are read from the app's own resource namespace, built from its
                // package name, not from the android namespace.
                String xmlns = "http://schemas.android.com/apk/res/" + context.getPackageName();
                // Each attribute has a fallback when absent: backgroundColor 0 (fully
                // transparent), fadeImage true, showCloseButton false.
                this.setBackgroundColor(attrs.getAttributeUnsignedIntValue(xmlns, "backgroundColor",
                        0x00000000)); // transparent
                this.fadeImage = attrs.getAttributeBooleanValue(xmlns, "fadeImage", true); // yes
                this.showCloseButton = attrs
                        .getAttributeBooleanValue(xmlns, "showCloseButton", false); // no
            } catch (Exception e) {
                // A parse error is only printed. Fields already set keep their values, the rest
                // keep their defaults, and construction continues.
                e.printStackTrace();
            }
        }
        //close button.
        closeButton = ViewUtils.createCloseButton(context);
        // createCloseButton may yield null; the view then has no close button, and updateAdViews
        // does nothing.
        if (closeButton != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeButton.setOnClickListener(new BannerClickListener(this));
            closeButton.setBackgroundColor(0x00000000);
            closeButton.setVisibility(View.GONE);
            addView(closeButton, lp);
        }
        // The banner assigns its own wrap-content layout params; a parent's addView with explicit
        // params replaces them.
        this.setLayoutParams(ViewUtils.wrapContent);
        AdLog.info(TAG, "ADView init end");
    }

    /**
     * 按设置显示或隐藏关闭按钮
     */
    static void updateAdViews(AdBannerView view) {
        // Reads showCloseButton at call time, so a change made through setShowCloseButton shows on
        // screen only after this runs again.
        if (view.closeButton != null) {
            if (view.showCloseButton) {
                view.closeButton.setVisibility(View.VISIBLE);
            } else {
                view.closeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 清除已收到的广告
     */
    static void clearAdData(AdBannerView view, AdItem ad) {
        // Emptying adData reopens the slot, so the next handleAd call can accept a new ad.
        view.adData = null;
    }

    /**
     * 获取广告触发器
     */
    final AdManager getAdManager() {
        return adManager;
    }

    /**
     * 释放广告内存
     */
    protected final void release() {
        // Children are removed first. The manager link is then dropped so the manager no longer
        // holds this view.
        this.removeAllViews();
        if (adManager != null) {
            adManager.removeAdBannerView(this);
        }
        adManager = null;
        // Message 5 is posted only after adManager is already null.
        handler.sendEmptyMessage(5);
        ViewParent parent = getParent();
        // The view takes itself out of its parent only when that parent is a ViewGroup.
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    /**
     * 对上级帘子布局的引用
     */
    final void setDoorCurtainView(AdDoorCurtainView doorCurtainView) {
        this.doorCurtainView = doorCurtainView;
    }

    /**
     * 设置广告触发器管理对象
     */
    final void setAdManager(AdManager manager) {
        adManager = manager;
    }

    /**
     * 交给广告内容承载对象处理广告
     */
    void handleAd(AdItem adresult) {
        // While an ad is held, further ads are dropped without calling either listener method. For
        // example, two viewable ads in a row give one success callback, and the second is ignored
        // until clearAdData runs.
        if (this.adData == null) {
            if (AdItem.isViewable(adresult)) {// 收到广告
                adData = adresult;
                Message msg = new Message();
                // what=1 hands display of the stored ad to the handler, so that work runs later on
                // the looper the handler was created on, not inside this call.
                msg.what = 1;
                handler.sendMessage(msg);
                if (statusListener != null) {
                    statusListener.onReceiveAdSuccess(adIdentify);
                }
            } else {
                // A non-viewable ad leaves adData null, so the next call is still accepted.
                if (statusListener != null) {
                    statusListener.onReceiveAdFail(adIdentify);
                }
            }
        }
    }

    /**
     * 判断广告是否显示在屏幕上
     */
    boolean isAttachedToScreen() {
        return attached;
    }

    /**
     * 获取广告条高度
     */
    public int getAdBarHeight() {
        // The value is read from the shared AdConfig.adMode, not from this view's measured size,
        // so every banner reports the same number.
        return AdConfig.adMode;
    }

    /**
     * 获取广告条宽度
     */
    public int getAdBarWidth() {
        // Likewise comes from the shared AdConfig.adType rather than from layout.
        return AdConfig.adType;
    }

    /**
     * 获取广告Identify
     */
    public String getAdIdentify() {
        return adIdentify;
    }

    /**
     * 获取加载时是否需要淡入效果
     */
    public boolean getFadeImage() {
        return fadeImage;
    }

    /**
     * 获取会否显示关闭按钮
     */
    public boolean getShowCloseButton() {
        return showCloseButton;
    }

    @Override
    protected void onAttachedToWindow() {
        AdLog.debug(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        AdLog.debug(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        this.attached = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        AdLog.debug(TAG, "onWindowFocusChanged:" + hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            this.attached = true;
        } else {
            this.attached = false;
        }
    }

    /**
     * 设置广告给的Identify
     */
    public void setAdIdentify(String adIdentify) {
        this.adIdentify = adIdentify;
    }

    /**
     * 设置广告监听
     */
    public void setAdStatusListener(AdStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * 设置加载Banner时是否需要淡入效果
     */
    public void setFadeImage(boolean fadeImage) {
        this.fadeImage = fadeImage;
    }

    /**
     * 设置是否显示关闭按钮
     */
    public void setShowCloseButton(boolean showCloseButton) {
        // Only stores the flag; updateAdViews must run to apply it to the close button.
        this.showCloseButton = showCloseButton;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        AdLog.debug(TAG, "onWindowVisibilityChanged:" + visibility);
        super.onWindowVisibilityChanged(visibility);
        // Any window visibility other than VISIBLE, including INVISIBLE as well as GONE, counts as
        // off screen.
        if (visibility == View.VISIBLE) {
            this.attached = true;
        } else {
            this.attached = false;
        }
    }

}
