package com.sysabex.biputil;

/**
 * Told about the soft keyboard and the emoji panel that stands in for it. Each listener overrides what it
 * follows.
 */
public interface KeyboardStateListener {

    /** The keyboard opened or closed; height is its height above the system bars. */
    default void onKeyboardStateChanged(int height, boolean open) {
        onKeyboardVisibilityChanged(height, open);
    }

    /** The same, under the name the sticker sheets override. */
    default void onKeyboardVisibilityChanged(int height, boolean visible) {
        onEmojiPanelToggled(height, visible);
    }

    /** The space for the keyboard or the emoji panel appeared or went. */
    default void onEmojiPanelToggled(int height, boolean visible) {
    }

    default void onKeyboardHeightChanged(int height) {
    }
}
