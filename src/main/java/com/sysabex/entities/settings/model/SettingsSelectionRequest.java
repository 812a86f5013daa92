/*
 * Serializable request that holds net2appEnabled as a String, unlike SettingsEntity, which keeps
 * that value as an int.
 */
package com.sysabex.entities.settings.model;

import java.io.Serializable;

public class SettingsSelectionRequest implements Serializable {
    private String net2appEnabled;

    public String getNet2appEnabled() {
        return net2appEnabled;
    }

    public void setNet2appEnabled(String net2appEnabled) {
        this.net2appEnabled = net2appEnabled;
    }
}
