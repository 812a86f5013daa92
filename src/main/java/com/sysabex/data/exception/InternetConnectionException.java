package com.sysabex.data.exception;

/**
 * Checked exception whose four constructors mirror Exception's.
 */
public class InternetConnectionException extends Exception {
	public InternetConnectionException(String detailMessage) {
		super(detailMessage);
	}

	public InternetConnectionException() {
		super();
	}

	public InternetConnectionException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public InternetConnectionException(Throwable throwable) {
		super(throwable);
	}
}
