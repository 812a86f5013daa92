package com.sysabex.tunnel.store.impl

import android.content.Context
import android.content.SharedPreferences

/** The keys of the session in use, kept in the "tunnel_session" preferences. */
class TunnelSessionStore(context: Context) {
    val storage: SharedPreferences = context.getSharedPreferences("tunnel_session", Context.MODE_PRIVATE)

    /** Forgets the session's keys. */
    fun clear() {
        storage.edit().clear().commit()
    }
}
