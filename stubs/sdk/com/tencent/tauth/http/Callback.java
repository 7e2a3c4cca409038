// Stand-in for the QQ-Connect (Qzone) Android SDK (com.tencent.tauth): result of an API call.
package com.tencent.tauth.http;

public interface Callback {

	void onSuccess(Object result);

	void onFail(int ret, String msg);
}
