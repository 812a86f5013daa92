package com.sysabex.bip.onboarding.data

import android.content.Intent

/** Reads what the onboarding screens were opened with (the intent's extras). */
class OnboardingExtrasProvider {
    fun screenName(intent: Intent): String? = intent.getStringExtra("EXTRA_OPEN_SCREEN_NAME")
}
