/*
 * Immutable pair of a numeric uid and a package name that can be compared, printed and written to
 * a Parcel. equals matches on both fields, while hashCode uses only uid. writeToParcel emits a
 * length-prefixed object header, the uid field and, when present, a length-prefixed string field,
 * patching each length in after its content is written. toString places a separator produced by
 * decodeString between uid and name. The static tables feed decodeString and are filled by
 * initTables during class initialization.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class ClientIdentity extends AbstractSafeParcelable {
    /**
     * Shared counters kept in 0..127 by the modulo on every assignment.
     */
    private static int stateIndex;
    /**
     * decodeString reads byteTable when it is non-null and falls back to shortTable otherwise.
     */
    private static byte[] byteTable;
    private static int charKey;
    /**
     * indexOffset is added to lengths and to table values read as lengths, while indexBase shifts
     * every table index. Both are set by initTables.
     */
    private static int indexOffset;
    private static int indexBase;
    private static int stateCounter = 1;
    private static short[] shortTable;

    public static final Parcelable.Creator<ClientIdentity> CREATOR;

    private final int uid;
    private final String packageName;

    static {
        try {
            // Tables are filled before CREATOR is created. Any exception is rethrown, which makes
            // class initialization fail.
            initTables();
            CREATOR = new zaa();
        } catch (Exception e) {
            throw e;
        }
        int i = stateCounter + 75;
        stateIndex = i % 128;
        if (i % 2 != 0) {
            // always throws NullPointerException
            Object[] absent = null;
            absent.hashCode();
        }
    }

    public ClientIdentity(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }

    public int hashCode() {
        int i = stateCounter + 9;
        stateIndex = i % 128;
        int uid = this.uid;
        if (i % 2 != 0) {
            // always throws NullPointerException
            Object[] absent = null;
            absent.hashCode();
        }
        // Returning uid alone is consistent with equals, because equal objects share a uid;
        // instances that differ only in package name share a hash.
        return uid;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            int i = stateIndex + 31;
            stateCounter = i % 128;
            return i % 2 != 0;
        }
        if (!(obj instanceof ClientIdentity)) {
            return false;
        }
        ClientIdentity clientIdentity = (ClientIdentity) obj;
        // Package names are compared only after the uids match.
        if (clientIdentity.uid == this.uid) {
            String otherName = clientIdentity.packageName;
            String ownName = this.packageName;
            boolean sameName;
            // Reference equality covers the case where both names are null. A null other name
            // against a non-null own name is unequal, and String.equals handles the remaining
            // cases.
            if (otherName != ownName) {
                if (otherName != null) {
                    int i = stateIndex + 69;
                    stateCounter = i % 128;
                    if (i % 2 == 0) {
                        sameName = otherName.equals(ownName);
                        // always throws ArithmeticException
                        int failure = 1 / 0;
                    } else {
                        sameName = otherName.equals(ownName);
                    }
                } else {
                    sameName = false;
                }
            } else {
                sameName = true;
            }
            if (sameName) {
                int i = stateIndex + 59;
                stateCounter = i % 128;
                return true;
            }
        }
        return false;
    }

    public String toString() {
        int i = this.uid;
        String str = this.packageName;
        // The capacity is only a size hint: the name's length, or 4 for null via String.valueOf,
        // plus 12.
        StringBuilder stringBuilder = new StringBuilder((String.valueOf(str).length() + 12));
        stringBuilder.append(i);
        stringBuilder.append(decodeString(-27 - KeyEvent.keyCodeFromString(""), (short) (TextUtils.lastIndexOf("", '0', 0) + 128), AndroidCharacter.getMirror('0') - 252549644, (byte) (115 - (byte) KeyEvent.getModifierMetaStateMask()), TextUtils.indexOf("", "", 0) + 1449159181).intern());
        stringBuilder.append(str);
        str = stringBuilder.toString();
        int i2 = stateIndex + 3;
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public void writeToParcel(Parcel parcel, int i) {
        int i2 = stateIndex + 89;
        stateCounter = i2 % 128;
        // object header; its length is patched in at the end
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        // objectStart points just past the zero placeholder, so objectStart - 4 addresses that
        // placeholder later.
        int objectStart = parcel.dataPosition();
        int uid = this.uid;
        // A header int for the uid field precedes its value; unlike the name, uid is always
        // written.
        parcel.writeInt(262145);
        parcel.writeInt(uid);
        String str = this.packageName;
        // A null package name writes no field at all, so a reader sees only the uid field.
        if (str != null) {
            i2 = stateCounter + 11;
            stateIndex = i2 % 128;
            // field header; its length is patched in after the string
            parcel.writeInt(-65534);
            parcel.writeInt(0);
            int stringStart = parcel.dataPosition();
            parcel.writeString(str);
            int stringEnd = parcel.dataPosition();
            // The field length is written back over its placeholder. For example, stringStart 20
            // and stringEnd 36 put 16 at 16, and the position then returns to 36 so later writes
            // append.
            parcel.setDataPosition(stringStart - 4);
            parcel.writeInt(stringEnd - stringStart);
            parcel.setDataPosition(stringEnd);
            i2 = stateCounter + 51;
            stateIndex = i2 % 128;
        }
        int objectEnd = parcel.dataPosition();
        // The total byte count of the fields is patched into the object header in the same way.
        parcel.setDataPosition(objectStart - 4);
        parcel.writeInt(objectEnd - objectStart);
        parcel.setDataPosition(objectEnd);
    }

    /**
     * Builds a string from a first character, firstChar + charKey. Each later character adds
     * (table entry + step) XOR mask to the previous one, reading the table backwards from pos.
     */
    private static String decodeString(int lengthBase, short step, int firstChar, byte mask, int tableIndex) {
        StringBuilder sb = new StringBuilder();
        int length = lengthBase + indexOffset;
        int fromTable;
        // A computed length of exactly -1 means the real length is read from the table at
        // indexBase + tableIndex.
        if (length == -1) {
            int k = stateCounter + 57;
            stateIndex = k % 128;
            fromTable = 1;
        } else {
            int k = stateIndex + 49;
            stateCounter = k % 128;
            fromTable = 0;
        }
        // the length itself may be stored in the table
        if (fromTable != 0) {
            if (byteTable != null) {
                // The cast wraps the sum into the byte range, so a table length can come out zero
                // or negative; in that case an empty string is returned.
                length = (byte) (byteTable[indexBase + tableIndex] + indexOffset);
            } else {
                length = (short) (shortTable[indexBase + tableIndex] + indexOffset);
            }
        }
        if (length > 0) {
            int k = stateCounter + 117;
            stateIndex = k % 128;
            // When the length came from the table, the start moves one entry further so that the
            // entry holding the length is never read as a delta.
            int pos = tableIndex + length - 2 + indexBase + (fromTable != 0 ? 1 : 0);
            char c = (char) (firstChar + charKey);
            sb.append(c);
            // each further character is derived from the previous one, reading the table backwards
            for (int n = 1; n < length; n++) {
                int delta;
                if (byteTable != null) {
                    delta = (byte) (byteTable[pos] + step);
                } else {
                    delta = (short) (shortTable[pos] + step);
                }
                pos--;
                // The char addition wraps modulo 65536.
                c += delta ^ mask;
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Sets the one-entry byte table and the offsets that decodeString combines with its arguments.
     */
    static void initTables() {
        ClientIdentity.byteTable = new byte[]{0};
        ClientIdentity.charKey = 252549654;
        ClientIdentity.indexOffset = 28;
        ClientIdentity.indexBase = -1449159181;
    }

}
