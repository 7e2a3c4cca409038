/*
 * Empty callback type; only the chrome client's title handler refers to it.
 */
package com.brarelix.android.ads.browser;

public interface BrowserCallback {
}
