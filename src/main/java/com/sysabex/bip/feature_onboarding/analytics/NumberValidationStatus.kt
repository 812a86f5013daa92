/*
 * Analytics labels for the outcome of phone number validation.
 */
package com.sysabex.bip.feature_onboarding.analytics

enum class NumberValidationStatus(val text: String) {
  SUCCESS("Success"),
  FAIL("Fail"),
  FAIL_201("Fail-201");
}
