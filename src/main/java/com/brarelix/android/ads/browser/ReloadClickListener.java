/*
 * Reloads the current page of the bar's web view when the reload button is tapped.
 */
package com.brarelix.android.ads.browser;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

    private BrowserBar bar;

    ReloadClickListener(BrowserBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View v) {
        bar.webView.reload();
    }
}
