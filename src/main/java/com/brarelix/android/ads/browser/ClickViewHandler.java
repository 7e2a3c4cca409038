/*
 * Carries out ClickView's queued requests. Message 1 stores AdViewHelper.getWindowFlags for the
 * parent as the view size, attaches the view and takes focus. Message 2 hides the view using that
 * stored size.
 */
package com.brarelix.android.ads.browser;

import android.os.Handler;
import android.os.Message;

final class ClickViewHandler extends Handler {

    private ClickView view;

    ClickViewHandler(ClickView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg != null && msg.what == 1) {
            view.viewSize = AdViewHelper.getWindowFlags(view.parentView);
            AdViewHelper.attachView(view.parentView, view, view.listener, true, view.viewSize);
            // Focus is needed so that ClickView's back key handlers receive events.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.requestFocusFromTouch();
        } else if (msg != null && msg.what == 2) {
            AdViewHelper.hideView(view, null, view.listener, true, view.viewSize);
        }
    }
}
