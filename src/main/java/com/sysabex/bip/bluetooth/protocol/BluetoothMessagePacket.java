/*
 * Holds one packet of a Bluetooth message and turns it into UTF-8 JSON bytes through Gson, using
 * the short keys declared on its fields. copy$default builds a sibling packet that keeps version,
 * id, timestamp, sender, receiver and type from a source packet, while the index, total or body
 * can be swapped in. The receiver, total and body can also be changed in place. equals, hashCode
 * and toString all cover the same nine fields.
 */
package com.sysabex.bip.bluetooth.protocol;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.bluetooth.protocol.BluetoothMessageType;

import kotlin.text.Charsets;

@StabilityInferred(parameters = 0)
public final class BluetoothMessagePacket {
    @SerializedName("v")
    private int version;
    @SerializedName("id")
    private String id;
    @SerializedName("p")
    private int packetIndex;
    @SerializedName("tp")
    private int totalPackets;
    @SerializedName("ts")
    private long timestamp;
    @SerializedName("b")
    private String messageBody;
    @SerializedName("s")
    private String sender;
    @SerializedName("r")
    private String receiver;
    @SerializedName("t")
    private BluetoothMessageType messageType;

    /**
     * Stores every value as given with no checks, so null strings or a negative index pass
     * straight through to the JSON and to equals.
     */
    public BluetoothMessagePacket(int version, String id, int packetIndex, int totalPackets, long timestamp, String messageBody, String sender, String receiver, BluetoothMessageType messageType) {
        this.version = version;
        this.id = id;
        this.packetIndex = packetIndex;
        this.totalPackets = totalPackets;
        this.timestamp = timestamp;
        this.messageBody = messageBody;
        this.sender = sender;
        this.receiver = receiver;
        this.messageType = messageType;
    }

    // Bits 4, 8 and 32 of mask keep the source packet's index, total and body instead of the given values.
    public static BluetoothMessagePacket copy$default(BluetoothMessagePacket bluetoothMessagePacket, int packetIndex, int totalPackets, String messageBody, int mask) {
        // Only the three masked values can differ from the source; the other six are always
        // copied. With mask 36 (bits 4 and 32), the copy keeps the source's index and body but
        // takes totalPackets from the argument. With mask 0, all three arguments are used.
        int version = bluetoothMessagePacket.version;
        String id = bluetoothMessagePacket.id;
        if ((mask & 4) != 0) {
            packetIndex = bluetoothMessagePacket.packetIndex;
        }
        int copiedPacketIndex = packetIndex;
        if ((mask & 8) != 0) {
            totalPackets = bluetoothMessagePacket.totalPackets;
        }
        int copiedTotalPackets = totalPackets;
        long timestamp = bluetoothMessagePacket.timestamp;
        if ((mask & 32) != 0) {
            messageBody = bluetoothMessagePacket.messageBody;
        }
        return new BluetoothMessagePacket(version, id, copiedPacketIndex, copiedTotalPackets, timestamp, messageBody, bluetoothMessagePacket.sender, bluetoothMessagePacket.receiver, bluetoothMessagePacket.messageType);
    }

    public final byte[] toBytes() {
        // A fresh Gson serializes the fields under their SerializedName keys. With Gson's
        // defaults, null fields are left out of the JSON rather than written as null.
        String json = new Gson().toJson(this);
        NullChecks.checkNotNullExpressionValue(json, "toJson(...)");
        // Because the text is encoded as UTF-8, a body with non-ASCII characters yields more bytes
        // than it has characters.
        byte[] bytes = json.getBytes(Charsets.UTF_8);
        NullChecks.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return bytes;
    }

    public final String getId() {
        return this.id;
    }

    public final String getMessageBody() {
        return this.messageBody;
    }

    public final BluetoothMessageType getMessageType() {
        return this.messageType;
    }

    public final int getPacketIndex() {
        return this.packetIndex;
    }

    public final String getReceiver() {
        return this.receiver;
    }

    public final String getSender() {
        return this.sender;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final int getTotalPackets() {
        return this.totalPackets;
    }

    /**
     * Sets the body to an empty string, not null, so toBytes still writes the b key with an empty
     * value. The packet also stops equalling one built with the original body.
     */
    public final void clearMessageBody() {
        this.messageBody = "";
    }

    /**
     * receiver, totalPackets and messageBody are the only fields that change after construction.
     * Changing any of them changes hashCode, so a packet must not be mutated while it is a key in
     * a hash-based collection.
     */
    public final void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public final void setTotalPackets(int totalPackets) {
        this.totalPackets = totalPackets;
    }

    /**
     * Compares all nine fields: strings go through NullChecks.areEqual, and the message type is
     * compared by reference.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BluetoothMessagePacket)) {
            return false;
        }
        BluetoothMessagePacket bluetoothMessagePacket = (BluetoothMessagePacket) o;
        if (this.version != bluetoothMessagePacket.version) {
            return false;
        }
        if (!NullChecks.areEqual(this.id, bluetoothMessagePacket.id)) {
            return false;
        }
        if (this.packetIndex != bluetoothMessagePacket.packetIndex) {
            return false;
        }
        if (this.totalPackets != bluetoothMessagePacket.totalPackets) {
            return false;
        }
        if (this.timestamp != bluetoothMessagePacket.timestamp) {
            return false;
        }
        if (!NullChecks.areEqual(this.messageBody, bluetoothMessagePacket.messageBody)) {
            return false;
        }
        if (!NullChecks.areEqual(this.sender, bluetoothMessagePacket.sender)) {
            return false;
        }
        if (!NullChecks.areEqual(this.receiver, bluetoothMessagePacket.receiver)) {
            return false;
        }
        return this.messageType == bluetoothMessagePacket.messageType;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.version * 31;
        String id = this.id;
        // Uses the usual 31-multiplier chain in field order, with 0 standing in for a null string,
        // so packets that are equal get equal hashes.
        hashCode = (((hashCode + (id == null ? 0 : id.hashCode())) * 31) + this.packetIndex) * 31 + this.totalPackets;
        long timestamp = this.timestamp;
        // The long timestamp is folded by XOR-ing its high 32 bits into the low ones before the
        // int cast. For example, 0x100000001 folds to 0.
        hashCode = (hashCode * 31 + (int) (timestamp ^ (timestamp >>> 32))) * 31;
        String messageBody = this.messageBody;
        hashCode = (hashCode + (messageBody == null ? 0 : messageBody.hashCode())) * 31;
        String sender = this.sender;
        hashCode = (hashCode + (sender == null ? 0 : sender.hashCode())) * 31;
        String receiver = this.receiver;
        hashCode = (hashCode + (receiver == null ? 0 : receiver.hashCode())) * 31;
        BluetoothMessageType messageType = this.messageType;
        return hashCode + (messageType != null ? messageType.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Lists the fields in declaration order; null strings print as null.
        StringBuilder sb = new StringBuilder("BluetoothMessagePacket(version=");
        sb.append(this.version);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", packetIndex=");
        sb.append(this.packetIndex);
        sb.append(", totalPackets=");
        sb.append(this.totalPackets);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", messageBody=");
        sb.append(this.messageBody);
        sb.append(", sender=");
        sb.append(this.sender);
        sb.append(", receiver=");
        sb.append(this.receiver);
        sb.append(", messageType=");
        sb.append(this.messageType);
        sb.append(")");
        return sb.toString();
    }
}
