package com.sysabex.entities.Payment.response;

import java.io.Serializable;

/**
 * PaymentService's answer: the inherited responseHeader; no caller reads more.
 */
public class GetAddressListResponse extends BasePaymentResponse implements Serializable {
}
