package com.sysabex.bip.cloudstore

import android.content.Context

/** The cloud media store client; its upload and delete flows hand their callbacks the pieces in this package. */
class CloudService(val context: Context)
