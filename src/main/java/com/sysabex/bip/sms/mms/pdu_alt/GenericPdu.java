package com.sysabex.bip.sms.mms.pdu_alt;

import com.sysabex.voip.PduHeaders;

/** A PDU of another message type: only its header fields. */
public final class GenericPdu extends com.facebook.shimmer.c {
    public GenericPdu(PduHeaders headers) {
        super(headers);
    }
}
