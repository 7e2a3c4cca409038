// Stand-in for the QQ-Connect (Qzone) Android SDK (com.tencent.tauth): shows a debug message.
package com.tencent.tauth.http;

import android.content.Context;
import android.widget.Toast;

public class TDebug {

	public static void msg(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
