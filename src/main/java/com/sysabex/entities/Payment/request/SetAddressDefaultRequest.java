package com.sysabex.entities.Payment.request;

import java.io.Serializable;

/**
 * PaymentService's request body: the address it is about (by its id) under the inherited header.
 */
public class SetAddressDefaultRequest extends BasePaymentRequest implements Serializable {
    private final String addressId;

    public SetAddressDefaultRequest(String addressId) {
        this.addressId = addressId;
    }
}
