/*
 * Defines the emergency screen's health events, reported under "EmergencyHealth" with a fixed
 * message. The two call events carry no error. The location and message events pass along the
 * caller's error, which may be null.
 */
package com.sysabex.bip.analytics.health.event

/** Failures of the emergency screen's actions, reported under "EmergencyHealth". */
sealed class EmergencyHealth(message: String, throwable: Throwable? = null) :
    BipHealthEvent("EmergencyHealth", message, throwable) {
    class OnCallEmergencyUserWithEmptyJid : EmergencyHealth("Call emergency user with empty jid")

    class OnCallHotEmergencyUserWithNullOrEmptyNumber : EmergencyHealth("Call hot button with null or empty number")

    class OnShareLocationError(throwable: Throwable?) : EmergencyHealth("Share location error", throwable)

    class OnSendEmergencyMessageError(throwable: Throwable?) : EmergencyHealth("Send emergency message error", throwable)
}
