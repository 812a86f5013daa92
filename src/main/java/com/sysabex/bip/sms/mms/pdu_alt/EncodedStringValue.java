package com.sysabex.bip.sms.mms.pdu_alt;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** A PDU's encoded string (an address or a subject): its bytes and their character set (MIBenum; 106 is UTF-8). */
public final class EncodedStringValue {
    public final int charset;
    public final byte[] textString;

    public EncodedStringValue(int charset, byte[] textString) {
        this.charset = charset;
        this.textString = textString;
    }

    /** The text; an address keeps only its number (a "/TYPE=PLMN" suffix is dropped). */
    public String getString() {
        Charset set = charset == 4 ? StandardCharsets.ISO_8859_1 : charset == 3 ? StandardCharsets.US_ASCII : StandardCharsets.UTF_8;
        String text = new String(textString, set);
        int type = text.indexOf("/TYPE=");
        return type >= 0 ? text.substring(0, type) : text;
    }
}
