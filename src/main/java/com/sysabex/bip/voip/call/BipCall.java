/*
 * Holds the settings of one call: destination, video flag, call type, registration and IMS flags,
 * origin, country number and a location fix, all with plain getters and setters. A call is made
 * either from a CallRequest, whose fields are copied one by one, or from a Builder's jid and mode
 * alone. Builder brings two parallel pairs of inputs: the inherited destination and videoEnabled,
 * reached through its phone and video accessors, and its own number and isVideo fields, which the
 * CallRequest constructor merges on top. clone copies every field into a fresh CallRequest and
 * returns what that request's build() yields.
 */
package com.sysabex.bip.voip.call;

import androidx.annotation.Nullable;

import com.sysabex.bip.voip.call.enums.CallOrigin;

import java.io.Serializable;

public class BipCall implements Serializable {

    /**
     * Package-private, like onlyRegister and doNotFormat, so code in this package can set these
     * fields directly, as clone does.
     */
    String destination;
    private boolean videoEnabled;
    /**
     * The Builder-and-flags constructor sets this from the builder's mode.
     */
    public int callType;
    private boolean isRegistered;
    /**
     * May be null. toString leaves it out, along with doNotFormat and isDestionationE2E.
     */
    @Nullable
    private String alias;
    private CallOrigin callOrigin;
    private String countryNumber;
    private boolean imsEnabled;
    boolean onlyRegister;
    /** The destination is dialled as typed (CallManager$2 leaves its formatting). */
    boolean doNotFormat;
    private boolean isDestionationE2E;
    /**
     * These location fields stay 0 when the call is made by the Builder-and-flags constructor.
     */
    private double latitude;
    private double longitude;
    private float accuracy;

    public BipCall(CallRequest callRequest) {
        this.destination = callRequest.destination;
        this.videoEnabled = callRequest.videoEnabled;
        this.callType = callRequest.callType;
        this.isRegistered = callRequest.isRegistered;
        this.alias = callRequest.alias;
        this.callOrigin = callRequest.callOrigin;
        this.countryNumber = callRequest.countryNumber;
        this.imsEnabled = callRequest.imsEnabled;
        this.onlyRegister = callRequest.onlyRegister;
        this.doNotFormat = callRequest.doNotFormat;
        this.isDestionationE2E = callRequest.isDestionationE2E;
        this.latitude = callRequest.latitude;
        this.longitude = callRequest.longitude;
        this.accuracy = callRequest.accuracy;
        // Builder-only overrides, applied after the plain copy: a non-null number replaces
        // destination, and isVideo can only switch video on.
        if (callRequest instanceof Builder) {
            Builder builder = (Builder) callRequest;
            if (builder.number != null) this.destination = builder.number;
            // The OR keeps video that the request already enabled. A false request with isVideo
            // true gives true; a true request with isVideo false stays true.
            this.videoEnabled |= builder.isVideo;
        }
    }

    /** A call made from a builder's jid and mode (a MessageType value: 37 is a video call); flags: unused. */
    public BipCall(Builder builder, byte flags) {
        // Only these three fields are set; every other field keeps its Java default of null, false
        // or 0. The destination comes from jid, not from number or the inherited destination.
        this.destination = builder.jid;
        this.callType = builder.mode;
        // Video follows mode alone: any mode other than the BIP_VIDEO_CALL value leaves
        // videoEnabled false.
        this.videoEnabled = builder.mode == com.sysabex.entities.sql.MessageType.BIP_VIDEO_CALL.getValue();
    }

    /** What a call is made of when it is started from a list row: who, which kind, and the set-up it takes. */
    /** The fuller call request under the name the chat's link taps use: the dialled number and the video flag. */
    public static class Builder extends CallRequest {
        /**
         * Read only by the Builder-and-flags constructor, as is mode. number and isVideo are read
         * only by the CallRequest constructor.
         */
        public String jid;
        public int mode;
        public Object config;
        /** The number to call and the video flag, as the search page's call steps set them. */
        public String number;
        public boolean isVideo;

        /**
         * Works on the inherited destination, not on number. When both are set, the CallRequest
         * constructor lets a non-null number win.
         */
        public String getPhoneNumber() {
            return destination;
        }

        public void setPhoneNumber(String phoneNumber) {
            destination = phoneNumber;
        }

        /**
         * Reads the inherited videoEnabled, not the isVideo field. The CallRequest constructor ORs
         * the two together.
         */
        public boolean isVideo() {
            return videoEnabled;
        }

        public void setVideo(boolean video) {
            videoEnabled = video;
        }
    }

    public static BipCall clone(BipCall originalCall) {
        // A plain CallRequest rather than a Builder, so no number or isVideo values travel with
        // the copy.
        CallRequest builder = new CallRequest();
        builder.destination = originalCall.destination;
        builder.videoEnabled = originalCall.videoEnabled;
        builder.callType = originalCall.callType;
        builder.isRegistered = originalCall.isRegistered;
        builder.alias = originalCall.alias;
        builder.callOrigin = originalCall.callOrigin;
        builder.countryNumber = originalCall.countryNumber;
        builder.imsEnabled = originalCall.imsEnabled;
        builder.onlyRegister = originalCall.onlyRegister;
        builder.doNotFormat = originalCall.doNotFormat;
        builder.isDestionationE2E = originalCall.isDestionationE2E;
        builder.latitude = originalCall.latitude;
        builder.longitude = originalCall.longitude;
        builder.accuracy = originalCall.accuracy;
        // Returns whatever CallRequest.build produces from the copied values.
        return builder.build();
    }

    @Nullable
    public String getAlias() {
        return this.alias;
    }

    public void setAlias(@Nullable String alias) {
        this.alias = alias;
    }

    public CallOrigin getCallOrigin() {
        return this.callOrigin;
    }

    public void setCallOrigin(CallOrigin callOrigin) {
        this.callOrigin = callOrigin;
    }

    public String getCountryNumber() {
        return this.countryNumber;
    }

    public void setCountryNumber(String countryNumber) {
        this.countryNumber = countryNumber;
    }

    public boolean isImsEnabled() {
        return this.imsEnabled;
    }

    public void setImsEnabled(boolean imsEnabled) {
        this.imsEnabled = imsEnabled;
    }

    public boolean isOnlyRegister() {
        return this.onlyRegister;
    }

    public void setOnlyRegister(boolean onlyRegister) {
        this.onlyRegister = onlyRegister;
    }

    public boolean isVideoEnabled() {
        return this.videoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public int getCallType() {
        return this.callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public boolean isRegistered() {
        return this.isRegistered;
    }

    public void setRegistered(boolean registered) {
        this.isRegistered = registered;
    }

    public boolean isDestionationE2E() {
        return this.isDestionationE2E;
    }

    public void setDestionationE2E(boolean destionationE2E) {
        this.isDestionationE2E = destionationE2E;
    }

    public String getDestination() {
        return this.destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public String toString() {
        return "BipCall{"
            + "destination='" + this.destination + '\''
            + ", videoEnabled=" + this.videoEnabled
            + ", callType=" + this.callType
            + ", isRegistered=" + this.isRegistered
            + ", callOrigin=" + this.callOrigin
            + ", countryNumber=" + this.countryNumber
            + ", imsEnabled=" + this.imsEnabled
            + ", onlyRegister=" + this.onlyRegister
            + ", latitude=" + this.latitude
            + ", longitude=" + this.longitude
            + ", accuracy=" + this.accuracy
            + '}';
    }
}
