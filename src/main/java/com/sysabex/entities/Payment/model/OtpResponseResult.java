package com.sysabex.entities.Payment.model;

/**
 * The result in OtpResponseHeader. No caller reads a field of it, so it holds none.
 */
public class OtpResponseResult {
}
