package com.sysabex.bip.onboarding.phonenumber

import android.app.Activity
import common.OnboardingListener
import common.ProgressHost

/** The screen that hosts the phone-number step: shows progress for it and is the activity it works in. */
interface PhoneNumberHost : ProgressHost, OnboardingListener {
    fun getActivity(): Activity
}
