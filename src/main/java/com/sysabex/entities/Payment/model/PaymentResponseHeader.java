package com.sysabex.entities.Payment.model;

import java.io.Serializable;

/**
 * The header of the payment responses (BasePaymentResponse.responseHeader). No caller reads a field of it, so it holds none.
 */
public class PaymentResponseHeader implements Serializable {
}
