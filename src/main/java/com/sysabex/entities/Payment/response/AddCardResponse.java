package com.sysabex.entities.Payment.response;

import java.io.Serializable;

/**
 * PaymentService's answer: the inherited responseHeader; no caller reads more.
 */
public class AddCardResponse extends BasePaymentResponse implements Serializable {
}
