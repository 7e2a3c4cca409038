/*
 * Close button handler: it detaches the browser bar from its parent when it has one, then tells
 * the bar's close listener, such as ClickView, which posts its own removal.
 */
package com.brarelix.android.ads.browser;

import android.view.View;
import android.view.ViewGroup;

final class CloseClickListener implements View.OnClickListener {

    private BrowserBar bar;

    CloseClickListener(BrowserBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View v) {
        if (bar.getParent() != null && bar.getParent() instanceof ViewGroup) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        if (bar.closeListener != null) {
            bar.closeListener.onClose();
        }
    }
}
