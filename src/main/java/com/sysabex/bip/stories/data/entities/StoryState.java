/*
 * Lists the states a story can be in, split into other users' stories (THEIR) and the user's own
 * stories (MY), and gives each state a stored text. Both getters return that same text. The
 * entries list is built once from values(), in declaration order.
 */
package com.sysabex.bip.stories.data.entities;

public enum StoryState {
    /**
     * Each text differs from its constant's name in prefix, STATUS_ in place of STORY_, so the two
     * must not be mixed up when looking up a state.
     */
    STORY_THEIR_NEW("STATUS_THEIR_NEW"),
    STORY_THEIR_VIEWED("STATUS_THEIR_VIEWED"),
    STORY_THEIR_NOTIFIED("STATUS_THEIR_NOTIFIED"),
    STORY_MY_PREPARE("STATUS_MY_PREPARE"),
    STORY_MY_PREPARE_FAILED("STATUS_MY_PREPARE_FAILED"),
    STORY_MY_UPLOADING("STATUS_MY_UPLOADING"),
    STORY_MY_UPLOADED("STATUS_MY_UPLOADED"),
    STORY_MY_UPLOAD_FAILED("STATUS_MY_UPLOAD_FAILED"),
    STORY_MY_DELIVERED("STATUS_MY_DELIVERED"),
    STORY_MY_DELIVERY_FAILED("STATUS_MY_DELIVERY_FAILED"),
    STORY_MY_REMOVING("STATUS_MY_REMOVING");
    
    /**
     * Built once when the class loads, so getEntries returns the same list on every call, in
     * declaration order.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final StoryStateCompanion Companion = new StoryStateCompanion();
    private final String text;

    StoryState(String str) {
        this.text = str;
    }

    public final String getText$stories_bipRelease() {
        return this.text;
    }

    /** The stored text, under the name the story store's Kotlin callers read. */
    public final String getText() {
        return this.text;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
