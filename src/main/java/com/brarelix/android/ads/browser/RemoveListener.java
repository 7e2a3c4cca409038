/*
 * Told when a browser bar's close button has taken the bar out of its parent.
 */
package com.brarelix.android.ads.browser;

public interface RemoveListener {

    void onClose();
}
