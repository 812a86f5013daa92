package com.sysabex.bip.stickercaps.exception;

public class ServerException extends BaseException {

	public ServerException() {
		
	}

	public ServerException(String detailMessage) {
		super(detailMessage);
	}
}
