package com.sysabex.bip.sms.mms.pdu_alt;

import com.sysabex.voip.PduHeaders;

/** An m-delivery-ind (134) or m-read-orig-ind (136): the report on a message the user sent (its message id). */
public final class ReportInd extends com.facebook.shimmer.c {
    public ReportInd(PduHeaders headers) {
        super(headers);
    }
}
