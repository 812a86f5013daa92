package com.sysabex.data.util

/**
 * Number kinds. The tree names kind 3 only (a user name of that kind is dialled as a GSM call) and shows no rule
 * for any kind, so no number is taken for one.
 */
object NumberUtils {
    @JvmStatic
    fun isNumberOfType(type: Int, number: String?): Boolean = false
}
