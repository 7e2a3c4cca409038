/*
 * Handles the action button of the push dialog: it closes the dialog, then asks AdViewHelper to
 * show the held ad item on the host's push view, and marks that view disabled whenever showing
 * fails.
 */
package com.brarelix.android.ads;

import android.content.DialogInterface;

import com.brarelix.android.ads.model.AdItem;
import com.brarelix.android.ads.browser.AdViewHelper;

final class ActionClickListener implements DialogInterface.OnClickListener {

    private final AdItem dialogAction;
    private PushHandler host;

    ActionClickListener(PushHandler host, AdItem dialogAction) {
        this.host = host;
        this.dialogAction = dialogAction;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        host.pushView.disabled = !AdViewHelper.showAd(host.pushView, dialogAction, host.pushView);
    }
}
