/*
 * Describes one named call setting with a boolean value and a result code; the request models
 * below create these, naming each one with a SettingTypes wire string. The class also defines
 * string constants for setting statuses.
 */
package com.sysabex.entities.settings.model;

import com.google.gson.annotations.SerializedName;

public class CallSettingEntity {
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_DEACTIVE = "deactive";
    public static final String STATUS_INITIAL = "initial";
    public static final String STATUS_REMOVE = "remove";

    /**
     * Each constant carries the exact string used as a setting name.
     */
    public enum SettingTypes {
        NET2APP("net2app"),
        FIXED2APP("fixed2app"),
        APP2NETIMS("app2netIms");

        private String stringValue;

        private SettingTypes(String stringValue) {
            this.stringValue = stringValue;
        }

        /**
         * Returns the wire string: APP2NETIMS gives "app2netIms", which callers store as the
         * setting name.
         */
        public String toString() {
            return stringValue;
        }
    }

    private String name;
    /**
     * Mapped to the JSON key "resultcode" and boxed, so a response without that key leaves it
     * null.
     */
    @SerializedName("resultcode")
    private Integer resultCode;
    private boolean value;

    public String getName() {
        return name;
    }

    /**
     * Maps null to 0, so callers never unbox null; for example, a response without resultcode
     * yields 0.
     */
    public int getResultCode() {
        return resultCode == null ? 0 : resultCode;
    }

    public boolean isValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes an int that is autoboxed, so this setter can never store null.
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
