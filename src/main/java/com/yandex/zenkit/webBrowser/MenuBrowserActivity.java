package com.yandex.zenkit.webBrowser;

/** The SDK's in-app broadcasts about iceboarding, sent inside the app (the browser screen's actions). */
public class MenuBrowserActivity {
    public static final String ACTION_ICEBOARDING_FINISHED = "com.yandex.zenkit.ACTION_ICEBOARDING_FINISHED";
    public static final String ACTION_ICEBOARD_SOURCE_SELECTED = "com.yandex.zenkit.ACTION_ICEBOARD_SOURCE_SELECTED";
}
