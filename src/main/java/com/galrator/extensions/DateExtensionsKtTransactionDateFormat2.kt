/*
 * Builds a new SimpleDateFormat on every call, using a year-to-millisecond pattern in the device's
 * default locale.
 */
package com.galrator.extensions

import java.text.SimpleDateFormat
import java.util.Locale

internal object DateExtensionsKtTransactionDateFormat2 : kotlin.jvm.functions.Function0<java.text.SimpleDateFormat> {
    override fun invoke(): java.text.SimpleDateFormat = SimpleDateFormat(
    "yyyyMMddHHmmssSSS", Locale.getDefault()
)
}
