package com.sysabex.bip.stickercaps.caps.helper;

/** The caps browser's tabs; NONE when no tab is to be reopened. */
public enum Tab {
    NONE, ALL, POPULAR, RECENT, MY_CAPS, CREATE_CAPS
}
