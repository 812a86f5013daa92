package com.sysabex.bip.stickercaps.exception;

public class ServerSideException extends BaseException {

	String serverMsg;
	int serverCode;
	
	public ServerSideException() {
		
	}
}
