package com.sysabex.bip.stickercaps.exception;

public class AuthenticationException extends BaseException {

	public AuthenticationException(String detailMessage) {
		super(detailMessage);
	}
}
