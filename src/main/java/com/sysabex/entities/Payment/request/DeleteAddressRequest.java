package com.sysabex.entities.Payment.request;

import java.io.Serializable;

/**
 * PaymentService's request body: the inherited header and its transaction id; no caller sets more.
 */
public class DeleteAddressRequest extends BasePaymentRequest implements Serializable {
}
