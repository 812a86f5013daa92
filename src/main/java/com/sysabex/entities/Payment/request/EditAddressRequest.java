/*
 * Carries the Address to save as the new one, next to the inherited transaction header; the
 * constructor stores the reference as given.
 */
package com.sysabex.entities.Payment.request;

import com.sysabex.entities.Payment.model.Address;

import java.io.Serializable;

public class EditAddressRequest extends BasePaymentRequest implements Serializable {

    private Address newAddress;

    public EditAddressRequest(Address newAddress) {
        this.newAddress = newAddress;
    }

    public Address getNewAddress() {
        return newAddress;
    }

    public void setNewAddress(Address newAddress) {
        this.newAddress = newAddress;
    }
}
