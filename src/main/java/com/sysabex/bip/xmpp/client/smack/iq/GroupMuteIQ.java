/*
 * Builds an XMPP IQ of type set that asks the server to mute or unmute one user in one room for a
 * number of minutes. Each constructor normalizes both names and fixes the duration. Smack then
 * calls getChildElementXML, which renders those fields into a query element in the tims:xmpp:muc
 * namespace.
 */
package com.sysabex.bip.xmpp.client.smack.iq;

import org.jivesoftware.smack.packet.IQ;

public class GroupMuteIQ extends IQ {

	String roomName;
	String userName;
	// mute duration in minutes, 0 unmutes
	long muteFor;


	public static final String namespace = "tims:xmpp:muc";
	public static final String queryElement = "query";

	public static final long hourMillis = 60l * 60l * 1000l;
	public static final long eightHoursMillis = 8l * hourMillis;
	public static final long dayMillis = 24l * hourMillis;

	@Override
	public CharSequence getChildElementXML() {
		return buildQueryXml();
	}

	public GroupMuteIQ(String roomName, String userName, long muteFor) {
		super();
		setType(IQ.Type.SET);
		this.muteFor = muteFor;
		this.roomName = normalizeUsername(roomName);
		this.userName = normalizeUsername(userName);


	}

	public GroupMuteIQ(String roomName, String userName, GroupMuteType muteType) {
		super();
		setType(IQ.Type.SET);

		// Maps each preset to minutes: MUTE_1H to 60, MUTE_8H to 480, MUTE_24H to 1440 and UNMUTE
		// to 0. A null muteType throws NullPointerException at this switch.
		switch (muteType) {
			case MUTE_1H:
				this.muteFor = 60;
				break;
			case MUTE_8H:
				this.muteFor = 60 * 8;
				break;
			case MUTE_24H:
				this.muteFor = 60 * 24;
				break;
			case UNMUTE:
				this.muteFor = 0;
				break;
		}

		this.roomName = normalizeUsername(roomName);
		this.userName = normalizeUsername(userName);

	}


	// keeps only the part before '@', lowercased
	protected String normalizeUsername(String userName) {
		if (userName == null) {
			return userName;
		}
		// For example "Alice@host" becomes "alice". A name starting with '@' yields an empty
		// string, and lowercasing uses the default locale.
		return userName.split("\\@")[0].toLowerCase();
	}

	/**
	 * Values are appended without XML escaping, and a null name is written as the text null.
	 */
	public String buildQueryXml() {
		StringBuilder xml = new StringBuilder();
		xml.append(" <").append(queryElement).append(" xmlns=\"").append(namespace).append("\">");
		xml.append("<roomname>").append(roomName).append("</roomname>");
		xml.append("<username>").append(userName).append("</username>");
		xml.append("<mutefor>").append(muteFor).append("</mutefor>");
		xml.append("</").append(queryElement).append(">");
		return xml.toString();
	}

	public enum GroupMuteType {
		MUTE_1H, MUTE_8H, MUTE_24H, UNMUTE
	}

}
