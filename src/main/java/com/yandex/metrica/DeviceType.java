/*
 * Maps each device type constant to a lowercase string and looks constants up by that string.
 */
package com.yandex.metrica;

public enum DeviceType {
    PHONE("phone"),
    TABLET("tablet"),
    TV("tv");
    
    private final String type;

    private DeviceType(String str) {
        this.type = str;
    }

    /**
     * Scans the constants for an exact, case-sensitive match; unknown strings and null both fall
     * through and return null.
     */
    public static DeviceType of(String str) {
        for (DeviceType deviceType : values()) {
            if (deviceType.getType().equals(str)) {
                return deviceType;
            }
        }
        return null;
    }

    public final String getType() {
        return this.type;
    }
}
