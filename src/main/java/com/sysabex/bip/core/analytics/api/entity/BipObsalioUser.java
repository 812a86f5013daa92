/*
 * Holds optional user profile attributes for an analytics user record. Gson's SerializedName
 * writes each one to JSON under a short key, and each is stored as an Optional. Every setter wraps
 * its argument with Optional.fromNullable, so passing null records an absent value instead of
 * leaving the field null. A field that no setter has assigned stays null, which is a different
 * state from an absent Optional. There is no shared state beyond these fields, and the setters may
 * be called in any order.
 */
package com.sysabex.bip.core.analytics.api.entity;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioUser;
import com.obsalio.internal.Optional;

import java.util.Date;

public final class BipObsalioUser extends ObsalioUser {
    /**
     * Each SerializedName key replaces the Java field name in the JSON. Renaming a field leaves
     * the JSON unchanged, but changing a key changes what is written and read.
     */
    @SerializedName("bt")
    private Optional<String> backup;
    @SerializedName("du")
    private Optional<String> callRingtone;
    @SerializedName("ga")
    private Optional<Boolean> camera;
    @SerializedName("bw")
    private Optional<Boolean> contacts;
    @SerializedName("mt")
    private Optional<Boolean> dialPad;
    @SerializedName("au")
    private Optional<Boolean> discover;
    @SerializedName("qk")
    private Optional<Boolean> emergency;
    @SerializedName("bh")
    private Optional<Boolean> firstRegister;
    /**
     * Date fields are handled by whatever Date handling the Gson instance uses; this class does no
     * formatting of its own.
     */
    @SerializedName("im")
    private Optional<Date> firstRegisterDate;
    @SerializedName("ap")
    private Optional<Boolean> games;
    @SerializedName("df")
    private Optional<Date> lastMessageDate;
    @SerializedName("td")
    private Optional<String> mcc;
    @SerializedName("bd")
    private Optional<String> mixpanelId;
    @SerializedName("vm")
    private Optional<String> mnc;
    @SerializedName("ob")
    private Optional<Boolean> galrator;
    @SerializedName("md")
    private Optional<Date> reRegisterDate;
    @SerializedName("sp")
    private Optional<String> referrer;
    @SerializedName("vx")
    private Optional<String> referrerDetail;
    @SerializedName("vp")
    private Optional<Boolean> starredMessage;
    @SerializedName("fh")
    private Optional<Boolean> story;
    @SerializedName("dy")
    private Optional<String> userType;

    /**
     * Calling with null stores an absent Optional and overwrites any earlier value; every setter
     * below behaves the same way.
     */
    public final void setBackup(String str) {
        this.backup = Optional.fromNullable(str);
    }

    public final void setDiscover(Boolean bool) {
        this.discover = Optional.fromNullable(bool);
    }

    public final void setEmergency(Boolean bool) {
        this.emergency = Optional.fromNullable(bool);
    }

    public final void setFirstRegister(Boolean bool) {
        this.firstRegister = Optional.fromNullable(bool);
    }

    public final void setFirstRegisterDate(Date date) {
        this.firstRegisterDate = Optional.fromNullable(date);
    }

    public final void setGames(Boolean bool) {
        this.games = Optional.fromNullable(bool);
    }

    public final void setMcc(String str) {
        this.mcc = Optional.fromNullable(str);
    }

    public final void setMixpanelId(String str) {
        this.mixpanelId = Optional.fromNullable(str);
    }

    public final void setMnc(String str) {
        this.mnc = Optional.fromNullable(str);
    }

    public final void setGalrator(Boolean bool) {
        this.galrator = Optional.fromNullable(bool);
    }

    public final void setReRegisterDate(Date date) {
        this.reRegisterDate = Optional.fromNullable(date);
    }

    public final void setReferrer(String str) {
        this.referrer = Optional.fromNullable(str);
    }

    public final void setReferrerDetail(String str) {
        this.referrerDetail = Optional.fromNullable(str);
    }

    public final void setStarredMessage(Boolean bool) {
        this.starredMessage = Optional.fromNullable(bool);
    }

    public final void setStory(Boolean bool) {
        this.story = Optional.fromNullable(bool);
    }

    public final void setUserType(String str) {
        this.userType = Optional.fromNullable(str);
    }

    /**
     * Passes 0 to the superclass constructor, so every instance starts with that argument and with
     * all fields unset.
     */
    public BipObsalioUser() {
        super(0);
    }
}
