package com.sysabex.bip.ui.chat;

/** The extra names the chat screens hand to one another. */
public final class Argument {
    /** One contact's jid. */
    public static final String JID = "ARGUMENT_JID";
    /** Several contacts' jids (an ArrayList of String). */
    public static final String JID_LIST = "ARGUMENT_JID_LIST";
    /** How the identity screen opens (an E2eIdentityOpenMode). */
    public static final String TO_PROFILE = "ARGUMENT_TO_PROFILE";
    /** Which saved messages to show (a SavedMessagesActivity.ViewMode value). */
    public static final String SAVED_MESSAGES_VIEW_MODE = "ARGUMENT_SAVED_MESSAGES_VIEW_MODE";

    private Argument() {
    }
}
