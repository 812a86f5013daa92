/*
 * Signals a failed authentication, carrying only a detail message passed to BaseException.
 */
package com.sysabex.bip.stickercaps.exception;

import com.sysabex.exception.BaseException;

public class AuthenticationException extends BaseException {

	public AuthenticationException(String detailMessage) {
		super(detailMessage);
	}
}
