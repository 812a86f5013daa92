package com.sysabex.bip.sms.mms.pdu_alt;

import com.sysabex.voip.PduHeaders;

/** An m-notification-ind: the MMS center says a message waits at its content location. */
public final class NotificationInd extends com.facebook.shimmer.c {
    public NotificationInd(PduHeaders headers) {
        super(headers);
    }

    public byte[] getContentLocation() {
        return ((PduHeaders) a).getTextString(PduHeaders.CONTENT_LOCATION);
    }

    public byte[] getTransactionId() {
        return ((PduHeaders) a).getTextString(PduHeaders.TRANSACTION_ID);
    }
}
