package com.sysabex.data.sql.contracts

import android.net.Uri
import o.ContactDbHelper

/** The synced contacts (the contacts table of bip.db). */
object ContactsSyncContract {
    @JvmField
    val CONTENT_URI: Uri = ContactDbHelper.BASE_CONTENT_URI
}
