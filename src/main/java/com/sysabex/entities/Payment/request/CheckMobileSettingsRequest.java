/*
 * Request with no fields of its own whose constructor swaps the header's generated transaction id
 * for one taken from ParticlesContent.transactionIdSource.
 */
package com.sysabex.entities.Payment.request;

import com.sysabex.entities.Payment.model.PaymentRequestHeader;
import com.sysabex.util.ParticlesContent;

import java.io.Serializable;

public class CheckMobileSettingsRequest extends BasePaymentRequest implements Serializable {
    public  CheckMobileSettingsRequest() {
        // The base class field initializer has already run here, so this header exists and holds
        // an id from generateTransactionId.
        PaymentRequestHeader requestHeader = this.getRequestHeader();
        String transactionId;
        // the shared id source is only read under the class lock
        synchronized (ParticlesContent.class) {
            transactionId = ParticlesContent.transactionIdSource.nextId();
        }
        requestHeader.setTransactionId(transactionId);

    }


}
