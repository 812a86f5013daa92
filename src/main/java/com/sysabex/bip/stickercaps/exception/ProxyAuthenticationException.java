/*
 * Proxy authentication failure, created either without arguments or with a detail message handed
 * to BaseException.
 */
package com.sysabex.bip.stickercaps.exception;

import com.sysabex.exception.BaseException;

public class ProxyAuthenticationException extends BaseException {

	public ProxyAuthenticationException() {
		
	}

	public ProxyAuthenticationException(String detailMessage) {
		super(detailMessage);
	}
}
