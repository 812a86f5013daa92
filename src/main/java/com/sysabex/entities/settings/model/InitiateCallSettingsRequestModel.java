/*
 * Builds a list of InitiateCallSettingEntity items, one per addRequestType call, in the same way
 * as CallSettingsRequestModel but storing the SettingTypes string as the service field instead of
 * a name.
 */
package com.sysabex.entities.settings.model;

import java.util.ArrayList;

public class InitiateCallSettingsRequestModel {
    private ArrayList<InitiateCallSettingEntity> settings = new ArrayList<>();

    /**
     * Leaves value unset on the new entity; repeated calls with the same type add duplicate
     * entries.
     */
    public void addRequestType(CallSettingEntity.SettingTypes settingTypes) {
        InitiateCallSettingEntity settingEntity = new InitiateCallSettingEntity();
        settingEntity.setService(settingTypes.toString());
        settings.add(settingEntity);
    }

    public void addRequestType(CallSettingEntity.SettingTypes settingTypes, boolean value) {
        InitiateCallSettingEntity settingEntity = new InitiateCallSettingEntity();
        settingEntity.setService(settingTypes.toString());
        settingEntity.setValue(value);
        settings.add(settingEntity);
    }

    public ArrayList<InitiateCallSettingEntity> getSettings() {
        return settings;
    }

    /**
     * Replaces the list; passing null makes later addRequestType calls throw NullPointerException.
     */
    public void setSettings(ArrayList<InitiateCallSettingEntity> settings) {
        this.settings = settings;
    }
}
