/*
 * Holds extra user attributes for Gson to write out next to ObsalioUser's own fields. Each field
 * is an Optional-wrapped value under a short key, and each public setter fills exactly one field
 * with Optional.fromNullable of its argument. Nothing in the class reads the fields back, so
 * serializing the object is the only way their values leave it. Setters can run in any order and
 * as often as needed; the last call for a field wins, and a field whose setter never ran stays
 * null.
 */
package com.sysabex.bip.utils.models

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioUser
import java.util.Date

/**
 * Extra user attributes sent alongside ObsalioUser's own fields. Each field stays null until its
 * setter runs, and there are no getters, so values are only ever written here.
 */
class BipObsalioUser: ObsalioUser() {
    /**
     * The SerializedName strings are the payload keys. Renaming a Kotlin property leaves the
     * payload unchanged, but editing a key changes it. Keys must be unique here and must not
     * repeat any name used by ObsalioUser's fields, or Gson rejects the class.
     */
    @SerializedName("ga")
    private var camera: com.obsalio.internal.Optional<Boolean>? = null
    @SerializedName("qk")
    private var emergency: com.obsalio.internal.Optional<Boolean>? = null
    @SerializedName("mt")
    private var dialPad: com.obsalio.internal.Optional<Boolean>? = null
    @SerializedName("au")
    private var discover: com.obsalio.internal.Optional<Boolean>? = null
    @SerializedName("ap")
    private var games: com.obsalio.internal.Optional<Boolean>? = null
    @SerializedName("bw")
    private var contacts: com.obsalio.internal.Optional<Boolean>? = null
    @SerializedName("fh")
    private var story: com.obsalio.internal.Optional<Boolean>? = null
    /**
     * backup is typed as String rather than Boolean, so it carries a text value chosen by the
     * caller, not an on/off flag.
     */
    @SerializedName("bt")
    private var backup: com.obsalio.internal.Optional<String>? = null
    @SerializedName("du")
    private var callRingtone: com.obsalio.internal.Optional<String>? = null
    @SerializedName("ob")
    private var galrator: com.obsalio.internal.Optional<Boolean>? = null
    @SerializedName("sp")
    private var referrer: com.obsalio.internal.Optional<String>? = null
    @SerializedName("vx")
    private var referrerDetail: com.obsalio.internal.Optional<String>? = null
    @SerializedName("im")
    private var firstRegisterDate: com.obsalio.internal.Optional<Date>? = null
    @SerializedName("md")
    private var reRegisterDate: com.obsalio.internal.Optional<Date>? = null
    @SerializedName("bh")
    private var firstRegister: com.obsalio.internal.Optional<Boolean>? = null
    @SerializedName("dy")
    private var userType: com.obsalio.internal.Optional<String>? = null
    @SerializedName("vp")
    private var starredMessage: com.obsalio.internal.Optional<Boolean>? = null
    @SerializedName("df")
    private var lastMessageDate: com.obsalio.internal.Optional<Date>? = null
    /**
     * mcc and mnc are stored as strings, so any leading zeros the caller passes are kept as given.
     */
    @SerializedName("td")
    private var mcc: com.obsalio.internal.Optional<String>? = null
    @SerializedName("vm")
    private var mnc: com.obsalio.internal.Optional<String>? = null
    @SerializedName("bd")
    private var mixpanelId: com.obsalio.internal.Optional<String>? = null


    /**
     * A null argument is not stored as a plain null; it goes through fromNullable like any other
     * value, so the wrapper decides how an explicit null is represented.
     */
    fun setCamera(camera: Boolean?) {
        // Each call assigns a fresh wrapper, which replaces any earlier value instead of merging
        // with it.
        this.camera = com.obsalio.internal.Optional.fromNullable(camera)
    }

    fun setEmergency(emergency: Boolean?) {
        this.emergency = com.obsalio.internal.Optional.fromNullable(emergency)
    }

    fun setDialPad(dialPad: Boolean?) {
        this.dialPad = com.obsalio.internal.Optional.fromNullable(dialPad)
    }

    fun setDiscover(discover: Boolean?) {
        this.discover = com.obsalio.internal.Optional.fromNullable(discover)
    }

    fun setGames(games: Boolean?) {
        this.games = com.obsalio.internal.Optional.fromNullable(games)
    }

    fun setContacts(contacts: Boolean?) {
        this.contacts = com.obsalio.internal.Optional.fromNullable(contacts)
    }

    fun setStory(story: Boolean?) {
        this.story = com.obsalio.internal.Optional.fromNullable(story)
    }

    fun setBackup(backup: String?) {
        this.backup = com.obsalio.internal.Optional.fromNullable(backup)
    }

    fun setGalrator(galrator: Boolean?) {
        this.galrator = com.obsalio.internal.Optional.fromNullable(galrator)
    }

    /**
     * referrer and referrerDetail have separate setters; setting one leaves the other untouched,
     * so callers that need both must call both.
     */
    fun setReferrer(referrer: String?) {
        this.referrer = com.obsalio.internal.Optional.fromNullable(referrer)
    }

    fun setReferrerDetail(referrerDetail: String?) {
        this.referrerDetail = com.obsalio.internal.Optional.fromNullable(referrerDetail)
    }

    /**
     * Only stores the date; nothing here compares it with reRegisterDate or firstRegister.
     */
    fun setFirstRegisterDate(firstRegisterDate: Date?) {
        this.firstRegisterDate = com.obsalio.internal.Optional.fromNullable(firstRegisterDate)
    }

    /**
     * firstRegister is set apart from the two register dates, so keeping the flag and the dates
     * consistent is left to the caller.
     */
    fun setFirstRegister(firstRegister: Boolean?) {
        this.firstRegister = com.obsalio.internal.Optional.fromNullable(firstRegister)
    }

    fun setReRegisterDate(reRegisterDate: Date?) {
        this.reRegisterDate = com.obsalio.internal.Optional.fromNullable(reRegisterDate)
    }

    fun setUserType(userType: String?) {
        this.userType = com.obsalio.internal.Optional.fromNullable(userType)
    }

    fun setStarredMessage(starredMessage: Boolean?) {
        this.starredMessage = com.obsalio.internal.Optional.fromNullable(starredMessage)
    }

    fun setMcc(mcc: String?) {
        this.mcc = com.obsalio.internal.Optional.fromNullable(mcc)
    }

    fun setMnc(mnc: String?) {
        this.mnc = com.obsalio.internal.Optional.fromNullable(mnc)
    }

    /**
     * Like every setter here it returns Unit, so calls cannot be chained on the object.
     */
    fun setMixpanelId(mixpanelId: String?) {
        this.mixpanelId = com.obsalio.internal.Optional.fromNullable(mixpanelId)
    }

}
