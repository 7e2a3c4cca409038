/*
 * Callback that a BrowserWebView's page client fires after each page finishes loading.
 */
package com.brarelix.android.ads.browser;

public interface PageListener {

    void onPageLoaded();
}
