/*
 * Adds no fields to BasePaymentResponse and only declares itself Serializable.
 */
package com.sysabex.entities.Payment.response;

import java.io.Serializable;

public class ConfirmAuthCodeResponse extends BasePaymentResponse implements Serializable {

}
