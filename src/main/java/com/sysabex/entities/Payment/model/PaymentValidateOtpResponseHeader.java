package com.sysabex.entities.Payment.model;

/**
 * The header of ValidateOtpResponse. No caller reads a field of it, so it holds none.
 */
public class PaymentValidateOtpResponseHeader {
}
