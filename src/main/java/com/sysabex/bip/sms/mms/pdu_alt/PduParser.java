package com.sysabex.bip.sms.mms.pdu_alt;

import com.sysabex.voip.PduHeaders;

import java.io.ByteArrayOutputStream;

/**
 * Reads the header fields of an MMS PDU as a WAP push carries it (OMA MMS encapsulation): octets, text strings,
 * long integers, encoded strings, the From address and the expiry. The headers end at the content type (a push
 * carries no parts, so none are read). A PDU without a message type, or with a field it does not know, is invalid
 * (null).
 */
public final class PduParser {
    private final byte[] data;
    private final boolean parseContentDisposition;
    private int pos;

    public PduParser(byte[] data, boolean parseContentDisposition) {
        this.data = data;
        this.parseContentDisposition = parseContentDisposition;
    }

    public com.facebook.shimmer.c parse() {
        PduHeaders headers = new PduHeaders();
        try {
            while (pos < data.length) {
                int field = data[pos++] & 0xFF;
                switch (field) {
                    case 0x8C: case 0x8D: case 0x95: case 0x9B: case 0x86: case 0x90: case 0x8F: case 0x94: case 0x92:
                        headers.setOctet(data[pos++] & 0xFF, field);
                        break;
                    case 0x98: case 0x83: case 0x8B:
                        headers.setTextString(field, textString());
                        break;
                    case 0x8E: case 0x85:
                        headers.setLongInteger(longInteger(), field);
                        break;
                    case 0x96: case 0x97:
                        headers.setEncodedStringValue(encodedString(), field);
                        break;
                    case 0x89: {
                        int end = valueLength() + pos;
                        int token = data[pos++] & 0xFF;
                        if (token == 0x80) {
                            headers.setEncodedStringValue(encodedString(), field);
                        }
                        pos = end;
                        break;
                    }
                    case 0x88: {
                        int end = valueLength() + pos;
                        int token = data[pos++] & 0xFF;
                        long value = longInteger();
                        headers.setLongInteger(token == 0x81 ? System.currentTimeMillis() / 1000L + value : value, field);
                        pos = end;
                        break;
                    }
                    case 0x8A: {
                        int first = data[pos] & 0xFF;
                        if (first >= 0x80) {
                            headers.setOctet(first, field);
                            pos++;
                        } else {
                            headers.setTextString(field, textString());
                        }
                        break;
                    }
                    case 0x84:
                        pos = data.length;
                        break;
                    default:
                        return null;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
        switch (headers.getOctet(PduHeaders.MESSAGE_TYPE)) {
            case 0:
                return null;
            case PduHeaders.MESSAGE_TYPE_NOTIFICATION_IND:
                return headers.getTextString(PduHeaders.CONTENT_LOCATION) == null ? null : new NotificationInd(headers);
            case PduHeaders.MESSAGE_TYPE_DELIVERY_IND:
            case PduHeaders.MESSAGE_TYPE_READ_ORIG_IND:
                return new ReportInd(headers);
            default:
                return new GenericPdu(headers);
        }
    }

    /** Text up to its terminating 0 (a leading quote 0x7F is dropped). */
    private byte[] textString() {
        if ((data[pos] & 0xFF) == 0x7F) pos++;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (data[pos] != 0) out.write(data[pos++]);
        pos++;
        return out.toByteArray();
    }

    /** Short-length (0..30) followed by that many big-endian octets. */
    private long longInteger() {
        int length = data[pos++] & 0xFF;
        long value = 0;
        for (int i = 0; i < length; i++) value = (value << 8) | (data[pos++] & 0xFF);
        return value;
    }

    /** Short-length, or 31 followed by a uintvar. */
    private int valueLength() {
        int first = data[pos++] & 0xFF;
        if (first < 31) return first;
        int value = 0;
        int b;
        do {
            b = data[pos++] & 0xFF;
            value = (value << 7) | (b & 0x7F);
        } while ((b & 0x80) != 0);
        return value;
    }

    /** A text string, or a value length, a character set and a text string. */
    private EncodedStringValue encodedString() {
        int first = data[pos] & 0xFF;
        if (first >= 32 && first != 0x7F || first == 0) {
            return new EncodedStringValue(106, textString());
        }
        if (first == 0x7F) return new EncodedStringValue(106, textString());
        int end = valueLength() + pos;
        int charset = data[pos] & 0xFF;
        if (charset >= 0x80) {
            charset &= 0x7F;
            pos++;
        } else {
            charset = (int) longInteger();
        }
        EncodedStringValue value = new EncodedStringValue(charset, textString());
        pos = end;
        return value;
    }
}
