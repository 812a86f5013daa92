/*
 * Builds the list of call settings to send, adding one CallSettingEntity per addRequestType call
 * and naming it with the SettingTypes wire string.
 */
package com.sysabex.entities.settings.model;

import java.util.ArrayList;

public class CallSettingsRequestModel {

    private ArrayList<CallSettingEntity> settings = new ArrayList<>();

    /**
     * Leaves value at its default of false; calling this twice with the same type adds two
     * entries, because nothing checks for duplicates.
     */
    public void addRequestType(CallSettingEntity.SettingTypes settingTypes) {
        CallSettingEntity settingEntity = new CallSettingEntity();
        settingEntity.setName(settingTypes.toString());
        settings.add(settingEntity);
    }

    public void addRequestType(CallSettingEntity.SettingTypes settingTypes, boolean value) {
        CallSettingEntity settingEntity = new CallSettingEntity();
        settingEntity.setName(settingTypes.toString());
        settingEntity.setValue(value);
        settings.add(settingEntity);
    }

    public ArrayList<CallSettingEntity> getSettings() {
        return settings;
    }

    /**
     * Replaces the whole list; passing null makes later addRequestType calls throw
     * NullPointerException.
     */
    public void setSettings(ArrayList<CallSettingEntity> settings) {
        this.settings = settings;
    }
}
