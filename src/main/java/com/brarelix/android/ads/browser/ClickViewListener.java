/*
 * Callbacks for a click view being shown or closed, each with a success flag.
 */
package com.brarelix.android.ads.browser;

public interface ClickViewListener {

    void onClickViewShow(boolean success);

    void onClickViewClose(boolean success);
}
