/*
 * Holder for two integer settings values, net2appEnabled and resultcode, with plain accessors.
 */
package com.sysabex.entities.settings;

public class SettingsEntity {

    /**
     * Primitive ints, so both read as 0 when never set.
     */
    private int net2appEnabled;
    private int resultcode;

    public int getNet2appEnabled() {
        return net2appEnabled;
    }

    public int getResultcode() {
        return resultcode;
    }

    public void setNet2appEnabled(int net2appEnabled) {
        this.net2appEnabled = net2appEnabled;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }
}
