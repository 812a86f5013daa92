package com.sysabex.bip.ui.settings.onlinestatus;

/** The last-seen privacy screen's effect of opening the contact selection (contacts allowed, or denied). */
public abstract class LastStatusContactSelectionEffect {
}
