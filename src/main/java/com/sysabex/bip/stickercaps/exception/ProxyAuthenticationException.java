package com.sysabex.bip.stickercaps.exception;

public class ProxyAuthenticationException extends BaseException {

	public ProxyAuthenticationException() {
		
	}

	public ProxyAuthenticationException(String detailMessage) {
		super(detailMessage);
	}
}
