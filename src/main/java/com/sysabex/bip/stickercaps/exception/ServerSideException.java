/*
 * Server-side error holding a server message and code, both left at their defaults.
 */
package com.sysabex.bip.stickercaps.exception;

import com.sysabex.exception.BaseException;

public class ServerSideException extends BaseException {

	String serverMsg;
	int serverCode;
	
	public ServerSideException() {
		
	}
}
