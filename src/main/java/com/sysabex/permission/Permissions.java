package com.sysabex.permission;

/**
 * Declaration order fixes ordinal values, so reordering these constants changes what ordinal()
 * returns.
 */
public enum Permissions {
    CAMERA, CONTACT, SMS, MICROPHONE, LOCATION, STORAGE, SPECIAL, PHONE, CALL_PHONE

}
