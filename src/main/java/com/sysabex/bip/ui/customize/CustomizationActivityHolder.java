package com.sysabex.bip.ui.customize;

/** The customization screen, as its drag callback reaches it when a drag ends. */
public final class CustomizationActivityHolder extends ActivityHolder {
    public final CustomizationActivity activity;

    public CustomizationActivityHolder(CustomizationActivity activity) {
        this.activity = activity;
    }
}
