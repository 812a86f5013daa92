package com.sysabex.voip

import android.content.Context

/** What the engine is started with for the user: the account password (which opens the client certificate) and the session. */
class UserData(@JvmField val context: Context, @JvmField val password: String, @JvmField val session: String?)
