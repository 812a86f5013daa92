/*
 * Holds one contact entry read from JSON and exposes it through IResponseContactBean. Gson fills
 * the fields, and the SerializedName keys map the JSON names onto differently named fields. The
 * Boolean flags stay null when their key is absent, so the accessors turn null into false.
 * toString joins labels rebuilt by decodeString with the field values.
 */
package com.sysabex.entities.Imos.response;

import common.CipherHelper;
import com.google.gson.annotations.SerializedName;

public class ProcessContactResponseBean implements IResponseContactBean{

    /**
     * Neither field is annotated, so Gson matches them by their own names.
     */
    private String rawMsisdn, formattedMsisdn;

    /**
     * Boxed, so a missing "contactBipUsage" key leaves null rather than false.
     */
    @SerializedName("contactBipUsage")
    private Boolean hasBip;

    private Boolean valid;

    @SerializedName("vcardTitle")
    private String status;

    @SerializedName("vcardNickName")
    private String nick;

    /**
     * Besides any JSON mapping by field name, callers can overwrite this through setDomain.
     */
    private String domain;

    @Override
    public String toString() {
        // Each label comes from decodeString. A null field prints as "null". intern() returns the
        // pooled copy of each label.
        return decodeString(new int[]{-1659741245, 566624392, 878895665, 643040879, -1271357853, 2089926504}, 12).intern() + rawMsisdn +
                decodeString(new int[]{1463880605, -2009824575, -543564605, -1144230079, 1739322112, 841230865, 878895665,
                        643040879, -1271357853, 2089926504}, 20).intern() + formattedMsisdn +
                decodeString(new int[]{-1794289709, -369499460, 2146142080, 1501705145, 2142628821, 941333942}, 11).intern() + hasBip +
                decodeString(new int[]{614385362, 992376537, -1301810073, -511850288, 1066053514, -2138110161}, 10).intern() + valid +
                decodeString(new int[]{-796777943, -1687706796, -2075540292, 1985150201, 2142628821, 941333942}, 11).intern() + status +
                decodeString(new int[]{547179086, -1006858766, 1171329467, -1267699584, 468216004, -94706141}, 9).intern() + nick;
    }

    @Override
    public String getFormatted() {
        return formattedMsisdn;
    }

    @Override
    public String getRaw() {
        return rawMsisdn;
    }

    @Override
    public String getNick() {
        return nick;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public boolean hasBip() {
        // Null-safe unboxing: an absent flag reads as false instead of throwing
        // NullPointerException.
        return hasBip != null && hasBip;
    }

    @Override
    public boolean isValid() {
        return valid != null && valid;
    }

    /**
     * decodeString clones this table on every call, so whatever CipherHelper.transform does to its
     * key argument never reaches later calls.
     */
    private static int[] keyTable = new int[] {1515829603, -1729575788, -211123894, 2078043009, -979347475, -117254428, -1404401504, -590734126,
  1706982848, -937022012, -902773061, -1905815074, 980530229, 1927059439, 102595522, -1237761023, -1425566118, 1879500074};

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    // Decodes an obfuscated string literal, two ints (four chars) at a time
    private static String decodeString(int[] inString , int decodedLength) {

        // Each int yields two chars, so six ints fill a 12-char buffer.
        char[] outString = new char[inString.length * 2];
        int[] keyCopy = keyTable.clone();

        char[] sNibble = new char[4];

        int ix = 0;
        // The input length must be even, because each pass reads ix + 1.
        while (ix < inString.length) {

            // The high 16 bits of an int become the first char and the low 16 bits the second,
            // since the char cast keeps only the low 16 bits.
            sNibble[0] = (char) (inString[ix] >> 16);
            sNibble[1] = (char) (inString[ix] );
            sNibble[2] = (char) (inString[ix + 1] >> 16);
            sNibble[3] = (char) (inString[ix + 1] );

            // The four chars are transformed in place, and the same key copy is passed for every
            // block, so blocks run strictly in order.
            CipherHelper.transform(sNibble, keyCopy, false);

            outString[ix * 2] = sNibble[0];
            outString[(ix * 2) + 1] = sNibble[1];
            outString[(ix * 2) + 2] = sNibble[2];
            outString[(ix * 2) + 3] = sNibble[3];

            ix += 2;
        }

        // Trims trailing buffer chars: six ints give 12 chars, and a decodedLength of 11 keeps the
        // first 11.
        return new String(outString, 0, decodedLength);
    }
}
