package com.sysabex.data

/** Holds the app's TimsRoomDatabase for the actions run on it (ClearAllTablesAction). */
class TimsRoomDbManager(@JvmField val timsRoomDb: TimsRoomDatabase)
