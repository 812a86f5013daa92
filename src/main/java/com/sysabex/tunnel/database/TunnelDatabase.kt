package com.sysabex.tunnel.database

import androidx.room.RoomDatabase

/** The tunnel's Room database ("tunnel"): the user's web login sessions. */
abstract class TunnelDatabase : RoomDatabase() {
    abstract fun loginSessionDao(): LoginSessionDaoImpl
}
