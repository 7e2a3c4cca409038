/*
 * Moves the bar's web view forward one history entry when the forward button is tapped.
 */
package com.brarelix.android.ads.browser;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {

    private BrowserBar bar;

    ForwardClickListener(BrowserBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View v) {
        bar.webView.goForward();
    }
}
