// Stand-in for the QQ-Connect (Qzone) Android SDK (com.tencent.tauth): the sign-in page grants at once.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/** Started with extras client_id, scope, target, callback; answers with the "com.tencent.auth.BROWSER" broadcast. */
public class TAuthView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent("com.tencent.auth.BROWSER");
		result.putExtra("access_token", "qzone-" + UUID.randomUUID());
		result.putExtra("expires_in", "7776000");
		sendBroadcast(result);
		finish();
	}
}
