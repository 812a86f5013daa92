package com.sysabex.bip.database.migration

/** A column of a table as a migration reads it. */
data class ColumnInfo2(val name: String)

/** A foreign key of a table as a migration reads it. */
class ForeignKeyInfo
