package com.sysabex.bip.stickercaps.exception;

import com.sysabex.exception.BaseException;

public class BadRequestException extends BaseException {

	public BadRequestException(String detailMessage) {
		super(detailMessage);
	}

	/** A request the server refused, with its error code. */
	public BadRequestException(String detailMessage, int errorCode) {
		super(detailMessage, errorCode);
	}
}
