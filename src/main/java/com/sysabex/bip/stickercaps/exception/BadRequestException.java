package com.sysabex.bip.stickercaps.exception;

import com.sysabex.exception.BaseException;

public class BadRequestException extends BaseException {

	public BadRequestException(String detailMessage) {
		super(detailMessage);
	}
}
