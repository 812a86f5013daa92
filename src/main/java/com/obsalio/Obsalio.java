package com.obsalio;

/** The Obsalio SDK's entry: whether it may show its in-app popups (the main screen allows them while it is shown). */
public final class Obsalio {
    private static volatile boolean popupPresentationEnabled;

    private Obsalio() {
    }

    public static void enablePopupPresentation() {
        popupPresentationEnabled = true;
    }

    public static boolean isPopupPresentationEnabled() {
        return popupPresentationEnabled;
    }
}
