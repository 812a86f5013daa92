package com.sysabex.data.util

/**
 * Number kinds. The tree names kind 3 only (a user name of that kind is dialled as a GSM call) and shows no rule
 * for any kind, so no number is taken for one.
 */
object NumberUtils {
    /** Whether a number is a Cyprus one (country code 357, or 90 392 for the north); separators and + are ignored. */
    @JvmStatic
    fun isCyprusNumber(number: String?): Boolean {
        val digits = number?.filter { it.isDigit() }.orEmpty()
        return digits.startsWith("357") || digits.startsWith("90392")
    }

    /** Whether a number is a Northern Cyprus one (90 392); separators and + are ignored. */
    @JvmStatic
    fun isNorthernCyprus(number: String?): Boolean = number?.filter { it.isDigit() }.orEmpty().startsWith("90392")

    @JvmStatic
    fun isNumberOfType(type: Int, number: String?): Boolean = false

    /** The region numbers without a country code are read in: the device's country. */
    @JvmStatic
    fun getDefaultRegion(): String = java.util.Locale.getDefault().country

    /** The number as libphonenumber reads it in the region, or null when it is no number. */
    @JvmStatic
    fun parsePhoneNumber(number: String?, region: String?): com.google.i18n.phonenumbers.Phonenumber.PhoneNumber? = try {
        com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().parse(number, region)
    } catch (e: com.google.i18n.phonenumbers.NumberParseException) {
        null
    }
}
