/*
 * Watches ANY_DATA_STATE broadcasts for the ApnManager in manager, which must be assigned before
 * any broadcast arrives. It acts only on a CONNECTED state while the manager is not connected: a
 * matching APN sets connectedFlag, and any other APN calls setupApn.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class NetworkStateReceiver extends BroadcastReceiver {
    ApnManager manager;

    NetworkStateReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getAction().equals("android.intent.action.ANY_DATA_STATE")) {
            Log.i("netinfo", "onReceived() called with " + ' ' + "and " + intent);
            return;
        }
        String state = intent.getStringExtra("state");
        String apn = intent.getStringExtra("apn");
        Log.i("netinfo", "received state:" + state + " apn:" + apn);
        // A broadcast missing either extra is ignored.
        if (apn == null || state == null) {
            return;
        }
        if (!this.manager.connected && state.equalsIgnoreCase("CONNECTED")) {
            // The match ignores case, so "Abc" equals "abc".
            if (apn.equalsIgnoreCase(this.manager.apn)) {
                this.manager.connectedFlag = true;
            } else {
                this.manager.setupApn();
            }
        }
    }
}
