/*
 * Full-screen black panel that shows a URL in a plain web view with a close control at the top
 * left. Showing and removing are posted to a FullScreenViewHandler as messages 1 and 2. Callers
 * set the URL and listener, call initContent, then call showClickView with the parent. A back key
 * press and its release post the removal message.
 */
package com.brarelix.android.ads.browser;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarelix.android.ads.AdLog;
import com.brarelix.android.ads.device.ViewUtils;

@SuppressWarnings("ALL")
public final class BrowserPanel extends FrameLayout {

    static final String TAG = ImageAdView.class.getSimpleName();

    int viewSize;
    ViewGroup parentView;
    ClickViewListener listener;
    private String url;
    /**
     * Set on a back key down, so that a back release triggers removal only after a down reached
     * this panel.
     */
    private boolean backPressed;

    private Handler handler;

    public BrowserPanel(Context context) {
        super(context);
        this.backPressed = false;
        this.handler = new FullScreenViewHandler(this);
        setupView();
    }

    private void setupView() {
        setLayoutParams(ViewUtils.fillParent);
        setBackgroundColor(Color.BLACK);

        setOnTouchListener(new FullScreenTouchBlocker(this));
    }

    final void removeClickView() {
        AdLog.debug(TAG, "removeClickView");
        // Removal is queued on the handler created in the constructor instead of running inside
        // this call.
        Message message = new Message();
        message.what = 2;
        handler.sendMessage(message);
    }

    /**
     * Reads the URL stored by setUrl, so call setUrl first.
     */
    public final void initContent() {
        WebView webView = new WebView(getContext());
        webView.loadUrl(url);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();

        webView.setWebViewClient(new FullScreenWebClient(this));
        webView.setDownloadListener(new FullScreenDownloadListener(this));

        addView(webView, ViewUtils.fillParent);

        FullScreenClickListener clickListener = new FullScreenClickListener(this);
        ImageView closeButton = ViewUtils.createFullscreenCloseButton(getContext());

        LayoutParams params = new LayoutParams(ViewUtils.wrapContent);
        params.gravity = Gravity.LEFT | Gravity.TOP;

        // A 4 dip margin on every side, converted to pixels for this screen.
        int m = ViewUtils.dipToPx(4);
        params.setMargins(m, m, m, m);

        // Without a close image, a plain text Button gets the same click listener.
        if (closeButton != null) {
            closeButton.setOnClickListener(clickListener);
            addView(closeButton, params);
        } else {
            Button button = new Button(getContext());
            button.setText("退出");
            button.setOnClickListener(clickListener);
            addView(button, params);
        }
    }

    /**
     * Stores the parent for the handler and queues message 1; nothing is added to the parent
     * during this call.
     */
    public final void showClickView(ViewGroup parent) {
        parentView = parent;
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

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Key code 4 is KEYCODE_BACK; consuming the down lets onKeyUp act on the release.
        if (keyCode == 4) {
            backPressed = true;
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == 4 && backPressed) {
            removeClickView();
            flag = true;
        } else {
            flag = super.onKeyUp(keyCode, event);
        }
        return flag;
    }
}
