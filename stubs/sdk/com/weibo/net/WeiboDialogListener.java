// Stand-in for the Sina Weibo Android SDK (com.weibo.net): listener of an authorisation dialog.
package com.weibo.net;

import android.os.Bundle;

public interface WeiboDialogListener {

	void onComplete(Bundle values);

	void onError(DialogError e);

	void onCancel();

	void onWeiboException(WeiboException e);
}
