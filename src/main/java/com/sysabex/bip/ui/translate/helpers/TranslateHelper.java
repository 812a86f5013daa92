package com.sysabex.bip.ui.translate.helpers;

/**
 * Message translation as the chat info screens ask about it. The translation screens (ui/translate) are not in the
 * build, so translation is off and its rows stay hidden.
 */
public final class TranslateHelper {
    private TranslateHelper() {
    }

    public static boolean isEnabled() {
        return false;
    }

    /** Opens a chat's translation settings: not built, so nothing opens (the row that calls it stays hidden). */
    public static void openSettings(android.content.Context context, String jid) {
    }

    /** The chat settings' name for the same answer. */
    public static boolean isTranslateEnabled() {
        return isEnabled();
    }
}
