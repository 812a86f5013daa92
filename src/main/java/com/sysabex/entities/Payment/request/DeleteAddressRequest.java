package com.sysabex.entities.Payment.request;

import java.io.Serializable;

/**
 * PaymentService's request body: the address it is about (by its id) under the inherited header.
 */
public class DeleteAddressRequest extends BasePaymentRequest implements Serializable {
    private final String addressId;

    public DeleteAddressRequest(String addressId) {
        this.addressId = addressId;
    }
}
