package com.sysabex.entities.Payment.request;

import com.sysabex.entities.Payment.model.PaymentRequestHeader;

/**
 * The request header of the OTP and EULA requests: a payment request header with its own transaction id.
 */
public class PaymentKongRequestHeader extends PaymentRequestHeader {
}
