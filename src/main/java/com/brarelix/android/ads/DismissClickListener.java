/*
 * Handles the dismiss button of the push dialog: it closes the dialog and re-enables the host's
 * push view.
 */
package com.brarelix.android.ads;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    private PushHandler host;

    DismissClickListener(PushHandler host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        host.pushView.disabled = false;
    }
}
