package com.sysabex.bip.stickercaps.exception;

public class BadRequestException extends BaseException {

	public BadRequestException(String detailMessage) {
		super(detailMessage);
	}
}
