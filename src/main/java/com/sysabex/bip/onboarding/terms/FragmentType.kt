package com.sysabex.bip.onboarding.terms

/** Which page the browser sheet opens; the value travels in the sheet's arguments. */
enum class FragmentType(val value: Int) {
    TERMS_OF_USE(0),
    PRIVACY_POLICE(1);

    companion object {
        fun of(value: Int): FragmentType = values().firstOrNull { it.value == value } ?: TERMS_OF_USE
    }
}
