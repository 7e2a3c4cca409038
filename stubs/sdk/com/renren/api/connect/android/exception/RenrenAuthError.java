// Stand-in for the Renren Connect Android SDK (com.renren.api.connect.android): an authorisation error.
package com.renren.api.connect.android.exception;

public class RenrenAuthError extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
