/*
 * No fields of its own; only the inherited header with its id.
 */
package com.sysabex.entities.Payment.request;

import java.io.Serializable;

public class GetCardsRequest extends BasePaymentRequest implements Serializable {
}
