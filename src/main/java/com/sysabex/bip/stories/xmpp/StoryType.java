/*
 * Enumerates three story kinds, each holding a fixed lowercase text label read through getText;
 * getEntries returns the entries list built once from values().
 */
package com.sysabex.bip.stories.xmpp;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StoryType {
	NORMAL("normal"), FIRST("first"), AFK("afk");

	private static final EnumEntries<StoryType> $ENTRIES = EnumEntriesKt.enumEntries(values());
	public static final StoryTypeCompanion Companion = new StoryTypeCompanion();
	private final String text;

	StoryType(String text) {
		this.text = text;
	}

	public final String getText() {
		return text;
	}

	public static EnumEntries<StoryType> getEntries() {
		return $ENTRIES;
	}
}
