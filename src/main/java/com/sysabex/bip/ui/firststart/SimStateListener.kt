/*
 * Reacts to the SIM callbacks of the phone-permission request made by RegisterPhoneNumberActivity.
 * It refreshes the country selection and, when the SIM reports a number, prefills the phone input.
 * Changed, unavailable and ready events all run autoDetectSimNumber. That method writes the
 * activity's selectedCountryCode and country views through selectCountry and finally posts the
 * input focus.
 */
package com.sysabex.bip.ui.firststart

import com.sysabex.bip.R

import common.ArrayUtils
import common.FocusPhoneInputRunnable
import common.Logger
import common.SimPhoneNumberReader
import common.SimStateCallback

class SimStateListener(activity: RegisterPhoneNumberActivity) : SimStateCallback {
    /**
     * Every callback writes this activity's fields and views.
     */
    private val activity: RegisterPhoneNumberActivity

    init {
        this.activity = activity
    }

    override fun onSimChanged() {
        autoDetectSimNumber()
    }

    override fun onSimUnavailable() {
        autoDetectSimNumber()
    }

    override fun onSimReady() {
        autoDetectSimNumber()
    }

    private fun autoDetectSimNumber() {
        // The country is read from the SIM again on each event, with the same empty-code fallback
        // as initCountryCode.
        activity.selectedCountryCode = RegisterPhoneNumberActivity.detectSimCountry(activity.applicationContext)
        val countryCodes = activity.resources.getStringArray(R.array.country_codes_array)
        var turkeyCountryCodePosition = ArrayUtils.indexOf(countryCodes, activity.selectedCountryCode).toInt()
        if (turkeyCountryCodePosition < 0) {
            turkeyCountryCodePosition = ArrayUtils.indexOf(countryCodes, "").toInt()
        }
        activity.selectCountry(turkeyCountryCodePosition)

        val simCountryCodes = activity.resources.getStringArray(R.array.country_codes_array)
        var simReady = ArrayUtils.indexOf(simCountryCodes, activity.selectedCountryCode).toInt()
        if (simReady < 0) {
            simReady = ArrayUtils.indexOf(simCountryCodes, "").toInt()
        }
        // This branch runs only when even the fallback lookup finds nothing; otherwise the SIM
        // number is read.
        if (simReady == -1) {
            val countryCodes5 = activity.resources.getStringArray(R.array.country_codes_array)
            var code7 = ArrayUtils.indexOf(countryCodes5, "").toInt()
            if (code7 < 0) {
                code7 = ArrayUtils.indexOf(countryCodes5, "").toInt()
            }
            activity.selectCountry(code7)
        } else {
            val simPhone = SimPhoneNumberReader.readNumber(activity.hostActivity)
            // A null or empty number keeps only the country selection and leaves the input
            // unchanged.
            if (simPhone != null) {
                if (simPhone.isEmpty()) {
                    Logger.info("RegisterPhoneNumberActivity", "autoDetectedSimCardPhoneNumber: ")
                    activity.selectCountry(simReady)
                } else {
                    var cordsToFit = activity.resources.getStringArray(R.array.country_codes_array)
                    var simBehind = ArrayUtils.indexOf(cordsToFit, activity.selectedCountryCode).toInt()
                    if (simBehind < 0) {
                        simBehind = ArrayUtils.indexOf(cordsToFit, "").toInt()
                    }
                    activity.selectCountry(simBehind)
                    // The dialing code loses its "+" ("+90" gives "90"). Its first occurrence in
                    // the SIM number is then removed, so "905321234567" becomes "5321234567".
                    val prefix = activity.resources.getStringArray(R.array.country_phone_array)[simBehind].replace("+", "")
                    val national = simPhone.replaceFirst(prefix.toRegex(), "").replace("".toRegex(), "")
                    var nationalNormalize = national
                    // Only for prefix "90": if the national part starts with the string returned
                    // by decodeString, its first character is dropped.
                    if (prefix.equals("90", ignoreCase = true) && national.startsWith(RegisterPhoneNumberActivity.decodeString(CharArray(0),
                            activity.resources.getString(R.string.GLS_G).substring(0, 4).codePointAt(2) - '#'.toInt(),
                            (activity.applicationInfo.targetSdkVersion + 70).toByte()).intern())) {
                        nationalNormalize = national.substring(1)
                    }
                    // Replaces whatever the user had already typed.
                    activity.phoneNumberInput!!.setText(nationalNormalize)
                    Logger.info("RegisterPhoneNumberActivity", "autoDetectedSimCardPhoneNumber: $simPhone ,nationalNormalize: $nationalNormalize ,prefix: $prefix ,national: $national ,countrycode: " + activity.resources.getStringArray(R.array.country_phone_array)[simBehind])
                }
            } else {
                Logger.info("RegisterPhoneNumberActivity", "autoDetectedSimCardPhoneNumber: ")
                activity.selectCountry(simReady)
            }
        }
        // Focus is posted after 100 ms on every path.
        activity.phoneNumberInput!!.postDelayed(FocusPhoneInputRunnable(activity), 100L)
    }
}
