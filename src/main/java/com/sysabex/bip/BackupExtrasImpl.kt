package com.sysabex.bip

import android.content.Context
import core.BackupExtras

/** What the backup graph needs from the app: the application context. */
class BackupExtrasImpl(override val context: Context) : BackupExtras
