package com.sysabex.entities.settings.model;

/**
 * One setting of an initiate-call-settings request: the setting's wire name as the service, and its value.
 */
public class InitiateCallSettingEntity {
    private String service;
    private boolean value;

    public void setService(String service) {
        this.service = service;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
