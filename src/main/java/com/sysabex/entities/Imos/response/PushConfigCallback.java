/*
 * Wraps a registration id given at construction; it exposes no accessors.
 */
package com.sysabex.entities.Imos.response;

public class PushConfigCallback {
    String mRegId;

    public PushConfigCallback(String regId) {
        this.mRegId = regId;
    }
}
