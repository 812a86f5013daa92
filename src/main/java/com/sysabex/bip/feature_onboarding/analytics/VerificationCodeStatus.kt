/*
 * Analytics labels for the outcome of checking a verification code.
 */
package com.sysabex.bip.feature_onboarding.analytics

enum class VerificationCodeStatus(val text: String) {
  SUCCESS("Success"),
  FAIL("Fail");
}
