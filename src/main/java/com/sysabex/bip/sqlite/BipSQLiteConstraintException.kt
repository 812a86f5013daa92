package com.sysabex.bip.sqlite

import android.database.sqlite.SQLiteConstraintException

/** A row the app database refused for a constraint, as the providers hand it on (the cause of their SQLException). */
class BipSQLiteConstraintException(cause: SQLiteConstraintException) : SQLiteConstraintException(cause.message)
