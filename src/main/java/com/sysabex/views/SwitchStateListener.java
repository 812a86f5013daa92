package com.sysabex.views;

/** A settings row's switch turned, by row id. */
public interface SwitchStateListener {
    void onSwitchStateChanged(int id, boolean isChecked);
}
