package com.sysabex.entities.Payment.response;

import java.io.Serializable;

/**
 * Holds only the inherited responseHeader. Gson ignores any other keys in the JSON.
 */
public class UpdateOrderResponse extends BasePaymentResponse implements Serializable {

    /*
    * doesn't have any extra property other than the default property
    * */

}
