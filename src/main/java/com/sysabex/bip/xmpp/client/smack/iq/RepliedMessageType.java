/*
 * An enum of two replied-message kinds, each carrying its string value ("storyReaction" or
 * "storyLike") through getValue. getEntries returns a Kotlin EnumEntries list built once from
 * values().
 */
package com.sysabex.bip.xmpp.client.smack.iq;

public enum RepliedMessageType {
    STORY_REACTION("storyReaction"),
    STORY_LIKE("storyLike");

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final RepliedMessageTypeCompanion Companion = new RepliedMessageTypeCompanion();
    private final String value;

    RepliedMessageType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
