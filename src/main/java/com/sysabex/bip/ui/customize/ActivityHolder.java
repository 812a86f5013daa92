package com.sysabex.bip.ui.customize;

/** What a list's drag callback holds to reach its screen. */
public abstract class ActivityHolder {
}
