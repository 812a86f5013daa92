/*
 * Adds a single defaultAddressId string to the inherited header; it remains null unless a setter
 * or deserializer fills it.
 */
package com.sysabex.entities.Payment.response;

import java.io.Serializable;

public class DeleteAddressResponse extends BasePaymentResponse implements Serializable {

    private String defaultAddressId;

    public String getDefaultAddressId() {
        return defaultAddressId;
    }

    public void setDefaultAddressId(String defaultAddressId) {
        this.defaultAddressId = defaultAddressId;
    }
}
