/*
 * Container that hosts a BrowserBar for a URL and is added to or removed from a parent through
 * ClickViewHandler messages 1 and 2. Callers set the URL and listener, call initContent, then call
 * showClickView. The bar's close button and a completed back key press both post removal.
 */
package com.brarelix.android.ads.browser;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarelix.android.ads.AdLog;
import com.brarelix.android.ads.device.ViewUtils;

public class ClickView extends LinearLayout implements RemoveListener {

    private static final String TAG = ClickView.class.getSimpleName();
    /**
     * Package-visible so ClickViewHandler can read the parent, the size and the listener.
     */
    ViewGroup parentView;
    int viewSize;
    ClickViewListener listener;
    private String url;
    /**
     * Set on a back down, so a back release removes the view only after a down reached this view.
     */
    private boolean backPressed = false;

    private Handler handler = new ClickViewHandler(this);
    private BrowserBar browserBar;

    public ClickView(Context context) {
        super(context);
    }

    private void removeClickView() {
        AdLog.debug(TAG, "removeClickView");
        Message message = new Message();
        message.what = 2;
        handler.sendMessage(message);
    }

    public final void initContent() {
        browserBar = new BrowserBar(getContext());
        browserBar.setCloseListener(this);
        addView(browserBar, ViewUtils.fillParent);
        // The bar ignores URLs that are not HTTP, so setUrl must be called first with an HTTP URL,
        // or nothing loads.
        browserBar.loadUrl(url);
    }

    public final void showClickView(ViewGroup parent) {
        this.parentView = parent;
        AdLog.debug(TAG, "showClickView");
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    public final void setClickViewListener(ClickViewListener listener) {
        this.listener = listener;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * Called by the bar's close button after the bar has taken itself out of this view.
     */
    @Override
    public final void onClose() {
        removeClickView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backPressed) {
            removeClickView();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
