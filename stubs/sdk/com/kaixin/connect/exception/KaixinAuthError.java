// Stand-in for the Kaixin Connect Android SDK (com.kaixin.connect): an authorisation error.
package com.kaixin.connect.exception;

public class KaixinAuthError extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
