package com.sysabex.tunnel.store.impl

import android.content.SharedPreferences

/** The salt of the session's encryption keys, over the session store and its storage. */
class SaltProvider(val store: TunnelSessionStore, val storage: SharedPreferences)
