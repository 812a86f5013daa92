package com.sysabex.data.dao.impl

import android.content.ContentResolver

/** MMS rows of the phone's telephony provider, reached through the resolver it is handed. */
class MmsDaoImpl(val contentResolver: ContentResolver)
