package com.sysabex.bip.voip.call;

import com.sysabex.bip.voip.call.enums.CallOrigin;

/**
 * What a call is to be placed with; BipCall copies every field (build() makes it). The callers name the
 * destination also "destinationNumber" and "number", and the call type "type".
 */
public class CallRequest {
    public String destination;
    public boolean videoEnabled;
    public int callType;
    public boolean isRegistered;
    public String alias;
    public CallOrigin callOrigin;
    public String countryNumber;
    public boolean imsEnabled;
    public boolean onlyRegister;
    public boolean doNotFormat;
    public boolean isDestionationE2E;
    public double latitude;
    public double longitude;
    public float accuracy;

    public BipCall build() {
        return new BipCall(this);
    }

    public String getDestinationNumber() {
        return destination;
    }

    public void setDestinationNumber(String destinationNumber) {
        this.destination = destinationNumber;
    }

    public String getNumber() {
        return destination;
    }

    public void setNumber(String number) {
        this.destination = number;
    }

    public int getType() {
        return callType;
    }

    public void setType(int type) {
        this.callType = type;
    }

    /** The destination under the name the emergency hot buttons set (the number dialled). */
    public String getUniqueIdentifier() {
        return destination;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.destination = uniqueIdentifier;
    }

    /** The call type (a MessageType value) under the name the emergency hot buttons set. */
    public int getScenario() {
        return callType;
    }

    public void setScenario(int scenario) {
        this.callType = scenario;
    }

    /** The destination under the name the search rows' call buttons set. */
    public String getJid() {
        return destination;
    }

    public void setJid(String jid) {
        this.destination = jid;
    }

    /** The call type (a MessageType value) under the name the search rows' call buttons set. */
    public int getMessageType() {
        return callType;
    }

    public void setMessageType(int messageType) {
        this.callType = messageType;
        this.videoEnabled = messageType == com.sysabex.entities.sql.MessageType.BIP_VIDEO_CALL.getValue();
    }
}
