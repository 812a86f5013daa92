package com.sysabex.voip;

import java.util.HashMap;
import java.util.Map;

/**
 * The header fields of an MMS PDU (OMA MMS encapsulation) by their field number: octet values (message type 140,
 * status ...), text strings kept as bytes (content location 131, transaction id 152, message id 139), long
 * integers (message size 142, date 133, expiry 136) and encoded strings (from 137, to 151, subject 150).
 */
public final class PduHeaders {
    public static final int MESSAGE_TYPE = 140;
    public static final int CONTENT_LOCATION = 131;
    public static final int TRANSACTION_ID = 152;
    public static final int MESSAGE_ID = 139;
    public static final int FROM = 137;
    public static final int MESSAGE_SIZE = 142;
    public static final int EXPIRY = 136;
    public static final int DATE = 133;
    public static final int MMS_VERSION = 141;
    public static final int MESSAGE_CLASS = 138;
    public static final int STATUS = 149;
    public static final int TO = 151;
    public static final int SUBJECT = 150;
    public static final int READ_STATUS = 155;

    public static final int MESSAGE_TYPE_NOTIFICATION_IND = 130;
    public static final int MESSAGE_TYPE_DELIVERY_IND = 134;
    public static final int MESSAGE_TYPE_READ_ORIG_IND = 136;

    private final Map<Integer, Object> values = new HashMap<>();

    /** An octet field's value, 0 when the field is absent. */
    public int getOctet(int field) {
        Object value = values.get(field);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public void setOctet(int value, int field) {
        values.put(field, value);
    }

    /** A text field's bytes, null when the field is absent. */
    public byte[] getTextString(int field) {
        Object value = values.get(field);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    public void setTextString(int field, byte[] value) {
        values.put(field, value);
    }

    /** A long-integer field's value, -1 when the field is absent. */
    public long getLongInteger(int field) {
        Object value = values.get(field);
        return value instanceof Long ? (Long) value : -1L;
    }

    public void setLongInteger(long value, int field) {
        values.put(field, value);
    }

    /** An encoded-string field (an address, a subject), null when the field is absent. */
    public com.sysabex.bip.sms.mms.pdu_alt.EncodedStringValue getEncodedStringValue(int field) {
        Object value = values.get(field);
        return value instanceof com.sysabex.bip.sms.mms.pdu_alt.EncodedStringValue
                ? (com.sysabex.bip.sms.mms.pdu_alt.EncodedStringValue) value : null;
    }

    public void setEncodedStringValue(com.sysabex.bip.sms.mms.pdu_alt.EncodedStringValue value, int field) {
        values.put(field, value);
    }
}
