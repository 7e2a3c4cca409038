/*
 * Opens bar.webView's current URL outside the app through ViewUtils.openUrl; a null URL from a web
 * view that has loaded nothing counts as empty there, so the click does nothing.
 */
package com.brarelix.android.ads.browser;

import android.view.View;

import com.brarelix.android.ads.device.ViewUtils;

/**
 * Opens the page shown in the toolbar's web view in the external browser.
 */
final class OutClickListener implements View.OnClickListener {

    private BrowserBar bar;

    OutClickListener(BrowserBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View v) {
        ViewUtils.openUrl(bar.getContext(), bar.webView.getUrl());
    }
}
