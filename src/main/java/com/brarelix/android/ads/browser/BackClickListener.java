/*
 * Moves the bar's web view back one history entry when the back button is tapped.
 */
package com.brarelix.android.ads.browser;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private BrowserBar bar;

    BackClickListener(BrowserBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View v) {
        bar.webView.goBack();
    }
}
