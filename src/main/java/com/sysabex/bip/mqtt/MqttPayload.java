/*
 * Holds the fields of an MQTT message payload and converts it to and from JSON through a streaming
 * reader and writer. The writer and reader address each property by a numeric field id handled by
 * FieldWriter and FieldReader, not by the SerializedName keys. The write path emits only non-null
 * fields, in a fixed order. The read path accepts the fields in any order and skips unknown ids.
 * Both paths wrap every failure through rethrow, so checked exceptions leave unwrapped and
 * undeclared.
 */
package com.sysabex.bip.mqtt;

import com.google.gson.stream.JsonToken;

import o.FieldReader;
import o.FieldWriter;
import com.google.gson.annotations.SerializedName;
import o.JsonStreamReader;
import o.JsonStreamWriter;
import common.PairTransformer;

public class MqttPayload {
    @SerializedName("n") String name;
    @SerializedName("sid") String sessionId;
    @SerializedName("j") String jid;
    @SerializedName("m") String message;
    @SerializedName("t") private String text;
    /** The sender, its shown name, the recipient and the message type, as the MQTT notification shows them. */
    String fromUser;
    String fromDisplayName;
    String toUser;
    String messageType;

    @Override
    public String toString() {
        // Joins text, message, name, jid and sessionId in that order, each preceded by a string
        // returned by decode.
        return decode(new char[]{}).intern() + text + decode(new char[]{}).intern() + message
                + decode(new char[]{}).intern() + name + decode(new char[]{}).intern() + jid
                + decode(new char[]{}).intern() + sessionId;
    }

    public final void writeMqttPayload(JsonStreamWriter wtr, FieldWriter filed) {
        try {
            String nullValue;
            // A null field is left out of the object entirely rather than written as JSON null,
            // and the order is name, message, jid, sessionId, text.
            wtr.beginObject();

            nullValue = name;

            if (nullValue != null) {
                // Each value is written right after its id so the key and value stay paired; the
                // id numbers are passed through exactly as given.
                filed.writeField(wtr, 96);
                wtr.value(name);
            }

            nullValue = message;

            if (nullValue != null) {
                filed.writeField(wtr, 122);
                wtr.value(message);
            }

            nullValue = jid;

            if (nullValue != null) {
                filed.writeField(wtr, 45);
                wtr.value(jid);
            }

            nullValue = sessionId;

            if (nullValue != null) {
                filed.writeField(wtr, 81);
                wtr.value(sessionId);
            }

            nullValue = text;

            if (nullValue != null) {
                filed.writeField(wtr, 40);
                wtr.value(text);
            }

            wtr.endObject();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public final void readMqttPayload(JsonStreamReader rdr, FieldReader fieldReader) {
        try {
            rdr.beginObject();

            while (rdr.hasNext()) {
                int fieldId = fieldReader.readFieldId(rdr);
                // The token is peeked once before the switch, so each branch knows whether it must
                // consume a null.
                boolean nullValue = rdr.peek() == JsonToken.NULL;

                switch (fieldId) {
                    case 136:
                        if (nullValue) {
                            name = null;
                            // nextNull is required to advance past the null token; without it the
                            // next readFieldId would land on the value instead of a name.
                            rdr.nextNull();
                        } else {
                            // A JSON boolean is stored as the string "true" or "false"; any other
                            // non-null token goes through nextString, which also accepts numbers.
                            name = rdr.peek() == JsonToken.BOOLEAN ? Boolean.toString(rdr.nextBoolean()) : rdr.nextString();
                        }
                        break;
                    case 37:
                        if (nullValue) {
                            jid = null;
                            rdr.nextNull();
                        } else {
                            jid = rdr.peek() == JsonToken.BOOLEAN ? Boolean.toString(rdr.nextBoolean()) : rdr.nextString();
                        }
                        break;
                    case 32:
                        if (nullValue) {
                            sessionId = null;
                            rdr.nextNull();
                        } else {
                            sessionId = rdr.peek() == JsonToken.BOOLEAN ? Boolean.toString(rdr.nextBoolean()) : rdr.nextString();
                        }
                        break;
                    case 175:
                        if (nullValue) {
                            message = null;
                            rdr.nextNull();
                        } else {
                            message = rdr.peek() == JsonToken.BOOLEAN ? Boolean.toString(rdr.nextBoolean()) : rdr.nextString();
                        }
                        break;
                    case 122:
                        if (nullValue) {
                            text = null;
                            rdr.nextNull();
                        } else {
                            text = rdr.peek() == JsonToken.BOOLEAN ? Boolean.toString(rdr.nextBoolean()) : rdr.nextString();
                        }
                        break;
                    default:
                        // An unknown id has its value skipped, so the loop stays aligned on the
                        // next name.
                        rdr.skipValue();
                }
            }
            rdr.endObject();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * These four values are passed to PairTransformer.transform for every pair in decode.
     */
    private static char keyA = '\uca49';
    private static char keyB = '\u531a';
    private static char keyC = '\ue0f5';
    private static char keyD = '\u03c6';

    // Decodes an obfuscated string stored as character pairs; the first decoded char holds the length.
    private static String decode(char[] data) {
        // The input is taken two characters at a time, so its length must be even, and the first
        // decoded character must not exceed the length minus one.
        char[] chars = new char[data.length];
        char[] tmp = new char[2];
        for (int i = 0; i < data.length; i += 2) {
            tmp[0] = data[i];
            tmp[1] = data[i + 1];
            PairTransformer.transform(tmp, keyA, keyB, keyC, keyD);
            chars[i] = tmp[0];
            chars[i + 1] = tmp[1];
        }
        String result = new String(chars, 1, chars[0]);
        return result;
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, this cast is unchecked and the original throwable leaves unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
