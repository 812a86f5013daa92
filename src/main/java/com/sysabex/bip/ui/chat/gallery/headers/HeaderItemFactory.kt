package com.sysabex.bip.ui.chat.gallery.headers

import android.content.Context

/** Makes the gallery strip's header rows for its context (the adapter keeps one). */
class HeaderItemFactory(private val context: Context)
