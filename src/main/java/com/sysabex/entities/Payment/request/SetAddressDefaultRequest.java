package com.sysabex.entities.Payment.request;

import java.io.Serializable;

/**
 * PaymentService's request body: the inherited header and its transaction id; no caller sets more.
 */
public class SetAddressDefaultRequest extends BasePaymentRequest implements Serializable {
}
