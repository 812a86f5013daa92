/*
 * Analytics labels for how the phone number field was filled.
 */
package com.sysabex.bip.feature_onboarding.analytics

enum class FillMsisdnType(val text: String) {
  AUTO("Auto"),
  EDIT("Edit"),
  MANUAL("Manual");

  companion object {}
}
