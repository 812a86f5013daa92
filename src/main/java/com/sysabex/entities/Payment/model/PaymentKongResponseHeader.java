package com.sysabex.entities.Payment.model;

import java.io.Serializable;

/**
 * The header of the OTP and EULA responses. No caller reads a field of it, so it holds none.
 */
public class PaymentKongResponseHeader implements Serializable {
}
