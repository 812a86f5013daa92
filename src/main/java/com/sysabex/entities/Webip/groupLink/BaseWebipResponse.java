/*
 * Holds the fields shared by Webip responses: an error code, raw and viewable error messages, a
 * response date, elapsed time, and a group name and JID. Each field is a plain private value
 * behind a getter and most have a setter, so instances are presumably filled in by deserialization
 * or by the setters. No field is validated or converted here.
 */
package com.sysabex.entities.Webip.groupLink;

public class BaseWebipResponse {
	
	/**
	 * An int that defaults to 0 when the response leaves it unset.
	 */
	private int errorCode;
	private String errorMessage;
	private String errorMessageViewable;
	/**
	 * Kept as the raw string from the response, not parsed into a date.
	 */
	private String responseDate;
	/**
	 * A long, defaulting to 0 when absent.
	 */
	private long timeElapsed;
	private String groupName;
	/** The joined group's JID (a join by link answers it). */
	private String groupJid;
	
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getErrorMessageViewable() {
		return errorMessageViewable;
	}
	public void setErrorMessageViewable(String errorMessageViewable) {
		this.errorMessageViewable = errorMessageViewable;
	}
	public String getResponseDate() {
		return responseDate;
	}
	public void setResponseDate(String responseDate) {
		this.responseDate = responseDate;
	}
	public long getTimeElapsed() {
		return timeElapsed;
	}
	public void setTimeElapsed(long timeElapsed) {
		this.timeElapsed = timeElapsed;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getGroupJid() {
		return groupJid;
	}
	
	
}
