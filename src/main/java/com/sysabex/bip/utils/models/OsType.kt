/*
 * Maps the platform codes "A" and "I" to ANDROID and IOS; any other string, null included, becomes
 * UNKNOWN. Matching is exact and case-sensitive.
 */
package com.sysabex.bip.utils.models

enum class OsType private constructor(private val osType: String) {
    ANDROID("A"), IOS("I"), UNKNOWN("unknown");

    companion object {


        @JvmStatic
        fun fromOsType(osType: String?): OsType {
            return if (osType == ANDROID.osType) {
                ANDROID
            } else if (osType == IOS.osType) {
                IOS
            } else {
                UNKNOWN
            }

        }
    }
}
