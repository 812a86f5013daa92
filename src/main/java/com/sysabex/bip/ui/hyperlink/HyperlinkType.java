/*
 * Names each kind of hyperlink with a short text code returned by getText, such as "grJoin" for
 * GroupJoinLink; getEntries lists the constants in declaration order.
 */
package com.sysabex.bip.ui.hyperlink;

public enum HyperlinkType {
    Unknown("unk"),
    Phone("phone"),
    Email("email"),
    Mention("mention"),
    RichLink("rich"),
    WebLink("link"),
    GroupJoinLink("grJoin"),
    ChannelJoinLink("chJoin"),
    ChannelPostLink("chPost"),
    WebRTCLink("webRTC"),
    GameLink("gameLink");
    
    public static final HyperlinkTypeCompanion Companion = new HyperlinkTypeCompanion();
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    /**
     * Each constant's code differs from all the others, so a code maps back to at most one
     * constant.
     */
    private final String text;

    private HyperlinkType(String text) {
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
