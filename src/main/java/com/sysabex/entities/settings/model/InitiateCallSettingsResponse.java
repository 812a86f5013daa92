/*
 * Response holder for a list of InitiateCallSettingEntity items; the list is null until set, so
 * callers must check before iterating.
 */
package com.sysabex.entities.settings.model;

import java.util.ArrayList;

public class InitiateCallSettingsResponse {

    private ArrayList<InitiateCallSettingEntity> settings;

    public ArrayList<InitiateCallSettingEntity> getSettings() {
        return settings;
    }

    public void setSettings(ArrayList<InitiateCallSettingEntity> settings) {
        this.settings = settings;
    }
}
