package com.selradex.caps.helper;

/** The older caps browser's tabs. */
public enum Tab {
    ALL, POPULAR, RECENT, MY_CAPS, CREATE_CAPS
}
