package com.sysabex.entities.Payment.request;

import com.sysabex.entities.Payment.model.Address;

import java.io.Serializable;

/**
 * The address form's new address, sent under the inherited header (as EditAddressRequest sends its newAddress).
 */
public class AddAddressRequest extends BasePaymentRequest implements Serializable {
    private Address address;

    public AddAddressRequest(Address address) {
        this.address = address;
    }
}
