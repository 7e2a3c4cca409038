// Stand-in for the QQ-Connect (Qzone) Android SDK (com.tencent.tauth): the open id answer.
package com.tencent.tauth.bean;

public class OpenId {

	private final String openId;

	public OpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}
}
