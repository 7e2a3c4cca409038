/*
 * Applies curtain-view changes on this handler's looper, so background threads such as the width
 * animator can post them as messages. Message 1 sets the curtain width to arg1. Message 2 ends an
 * expansion by showing the web view and the close icon. Message 3 collapses the curtain. Message 4
 * shows the web view while the curtain is being dragged.
 */
package com.brarelix.android.ads;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

final class FullScreenHandler extends Handler {

    private AdWindowCurtainView curtain;

    FullScreenHandler(AdWindowCurtainView curtain) {
        this.curtain = curtain;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 1:
                    // width animator running on thread.
                    int targetWidth = msg.arg1;
                    // The cast assumes the curtain sits in a FrameLayout; a parent of any other
                    // layout type would throw ClassCastException here.
                    FrameLayout.LayoutParams animTo = (FrameLayout.LayoutParams) curtain.getLayoutParams();
                    animTo.width = targetWidth;
                    curtain.setLayoutParams(animTo);
                    break;
                case 2:
                    // When width animator finished.
                    curtain.webView.setVisibility(View.VISIBLE);
                    curtain.iconView.setImageBitmap(curtain.closeBitmap);
                    // Listener callbacks are null-checked because a status listener may never have
                    // been set.
                    if (curtain.statusListener != null) {
                        curtain.statusListener.onAdFullScreenShow(curtain.adIdentify);
                    }
                    break;
                case 3:
                    // Collapse: hide the web view.
                    curtain.webView.setVisibility(View.GONE);
                    // Collapsing puts back the show icon, the counterpart of the close icon that
                    // expanding sets.
                    curtain.iconView.setImageBitmap(curtain.showBitmap);
                    if (curtain.statusListener != null) {
                        curtain.statusListener.onAdFullScreenClose(curtain.adIdentify);
                    }
                    break;
                case 4:
                    // While dragging, show the web view.
                    curtain.webView.setVisibility(View.VISIBLE);
                    curtain.iconView.setImageBitmap(curtain.closeBitmap);
                    break;
            }
        }
    }
}
