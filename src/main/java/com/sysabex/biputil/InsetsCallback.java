package com.sysabex.biputil;

/** Told about the window insets a screen lays out around. Each callback overrides what it follows. */
public interface InsetsCallback {

    /** The height of the system bars at the bottom. */
    default void onSystemBarsBottomChanged(int bottom) {
    }

    /** The insets of the system bars and the keyboard together. */
    default void onInsetsChanged(int top, int bottom, int left, int right) {
        onWindowInsetsChanged(top, bottom, left, right);
    }

    /** onInsetsChanged under the name the channel share sheet overrides. */
    default void onWindowInsetsChanged(int top, int bottom, int left, int right) {
        onLayoutChanged(left, top, right, bottom);
    }

    default void onLayoutChanged(int left, int top, int right, int bottom) {
    }
}
