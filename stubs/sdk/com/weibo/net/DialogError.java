// Stand-in for the Sina Weibo Android SDK (com.weibo.net): error of an authorisation web dialog.
package com.weibo.net;

public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	public DialogError(String message, int errorCode, String failingUrl) {
		super(message);
	}
}
