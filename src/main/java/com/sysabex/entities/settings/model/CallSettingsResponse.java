/*
 * Response holder for a list of CallSettingEntity items; the list is null until set, so callers
 * must check before iterating.
 */
package com.sysabex.entities.settings.model;

import java.util.ArrayList;

public class CallSettingsResponse {

    private ArrayList<CallSettingEntity> settings;

    public ArrayList<CallSettingEntity> getSettings() {
        return settings;
    }

    public void setSettings(ArrayList<CallSettingEntity> settings) {
        this.settings = settings;
    }
}
