// Stand-in for the Kaixin Connect Android SDK (com.kaixin.connect): authorisation listener.
package com.kaixin.connect.listener;

import android.os.Bundle;

import com.kaixin.connect.exception.KaixinAuthError;

public interface KaixinAuthListener {

	void onAuthComplete(Bundle values);

	void onAuthCancel(Bundle values);

	void onAuthCancelLogin();

	void onAuthError(KaixinAuthError error);
}
