package com.sysabex.entities.Payment.response;

import com.sysabex.entities.Payment.model.Address;

import java.io.Serializable;
import java.util.List;

/**
 * PaymentService's answer to getAddressList: the user's saved addresses (the payment settings list them) under the
 * inherited responseHeader.
 */
public class GetAddressListResponse extends BasePaymentResponse implements Serializable {
    private List<Address> addresses;

    public List<Address> getAddresses() {
        return addresses;
    }
}
