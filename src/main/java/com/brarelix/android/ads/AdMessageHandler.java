/*
 * Runs curtain-view events on this handler's looper. Message 2 forwards a click to the curtain's
 * status listener. Message 1 turns a pending ad into the curtain's URL and makes the curtain
 * visible.
 */
package com.brarelix.android.ads;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brarelix.android.ads.device.ViewUtils;

final class AdMessageHandler extends Handler {

    private AdWindowCurtainView curtain;

    AdMessageHandler(AdWindowCurtainView curtain) {
        this.curtain = curtain;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg != null) {
            if (msg.what == 2) {
                // Notify the listener of a click.
                if (curtain.statusListener != null) {
                    curtain.statusListener.onClick(curtain.adIdentify);
                }
            } else if (msg.what == 1) {
                // Got Ad content.
                AdLog.info(AdWindowCurtainView.logTag, "receiveAdContent");
                // The pending ad is used only when its view URL passes the HTTP check; otherwise
                // the curtain stays as it was.
                if (curtain.pendingAd != null && ViewUtils.isHttpUrl(curtain.pendingAd.getViewUrl3())) {
                    curtain.url = curtain.pendingAd.getViewUrl3();
                    if (curtain.statusListener != null) {
                        curtain.statusListener.onRefreshAd(curtain.adIdentify);
                    }
                    curtain.setVisibility(View.VISIBLE);
                }
                // Cleared on both paths, so each pending ad is handled at most once.
                curtain.pendingAd = null;
            }
        }
    }
}
