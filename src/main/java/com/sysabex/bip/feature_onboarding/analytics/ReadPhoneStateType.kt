/*
 * Analytics labels for the user's answer to the phone-state permission.
 */
package com.sysabex.bip.feature_onboarding.analytics

enum class ReadPhoneStateType(val text: String) {
  ALLOW("Allow"),
  DO_NOT_ALLOW("DontAllow");

  companion object {}
}
