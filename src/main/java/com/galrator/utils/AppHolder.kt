package com.galrator.utils

import android.content.Context

/** The application context the wallet SDK works with (set when the SDK starts). */
object AppHolder {
    lateinit var context: Context
}
