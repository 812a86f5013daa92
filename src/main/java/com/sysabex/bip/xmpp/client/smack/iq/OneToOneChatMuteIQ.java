/*
 * Builds an XMPP IQ of type set that asks the server to mute or unmute a one-to-one chat partner
 * for a number of minutes. Both constructors normalize the two usernames and set the duration.
 * Smack then calls getChildElementXML, which renders a query element in the tims:xmpp:usermute
 * namespace.
 */
package com.sysabex.bip.xmpp.client.smack.iq;

import org.jivesoftware.smack.packet.IQ;

public class OneToOneChatMuteIQ extends IQ {

	String ownerUsername;
	String mutedUsername;
	// mute duration in minutes, 0 unmutes
	long muteFor;


	public static final long hourMillis = 60l * 60l * 1000l;
	public static final long eightHoursMillis = 8l * hourMillis;
	public static final long dayMillis = 24l * hourMillis;

	@Override
	public CharSequence getChildElementXML() {
		return buildQueryXml();
	}

	public OneToOneChatMuteIQ(String mutedUsername, String ownerUsername, long muteFor) {
		super();
		setType(IQ.Type.SET);
		this.muteFor = muteFor;
		this.mutedUsername = normalizeUsername(mutedUsername);
		this.ownerUsername = normalizeUsername(ownerUsername);

	}

	public OneToOneChatMuteIQ(String mutedUsername, String ownerUsername, OneToOnepMuteType muteType) {
		super();
		setType(IQ.Type.SET);

		// Presets map to 60, 480, 1440 or 0 minutes, the same as in the group mute IQ. A null
		// muteType throws NullPointerException here.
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

		this.mutedUsername = normalizeUsername(mutedUsername);
		this.ownerUsername = normalizeUsername(ownerUsername);
	}

	// keeps only the part before '@', lowercased
	protected String normalizeUsername(String username) {
		if (username == null) {
			return username;
		}
		// Keeps element 0 of the split on '@', so "Bob@host" yields "bob", and an empty string
		// stays empty. Lowercasing uses the default locale.
		return username.split("\\@")[0].toLowerCase();
	}

	/**
	 * The name and duration are inserted without escaping, and a null mutedUsername renders as the
	 * text null.
	 */
	public String buildQueryXml() {
		StringBuilder xml = new StringBuilder();
		xml.append(" <").append("query").append(" xmlns=\"").append("tims:xmpp:usermute").append("\">");
		xml.append("<mutedusername>").append(mutedUsername).append("</mutedusername>");
		xml.append("<mutefor>").append(muteFor).append("</mutefor>");
		xml.append("</").append("query").append(">");
		return xml.toString();
	}

	public enum OneToOnepMuteType {
		MUTE_1H, MUTE_8H, MUTE_24H, UNMUTE
	}
}
