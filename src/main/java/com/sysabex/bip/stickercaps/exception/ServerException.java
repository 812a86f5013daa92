/*
 * Server failure that can carry nothing, a detail message, or a message plus an HTTP code, each
 * passed to BaseException.
 */
package com.sysabex.bip.stickercaps.exception;

import com.sysabex.exception.BaseException;

public class ServerException extends BaseException {

	public ServerException() {
		
	}

	public ServerException(String detailMessage) {
		super(detailMessage);
	}

	public ServerException(String detailMessage, int httpCode) {
		super(detailMessage, httpCode);
	}
}
