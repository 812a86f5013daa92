package com.sysabex.bip.stickercaps.caps.helper;

/** The caps browser's tabs; NONE when no tab is to be reopened, DEFAULT the browser's first. */
public enum Tab {
    NONE, DEFAULT, ALL, POPULAR, RECENT, MY_CAPS, CREATE_CAPS
}
