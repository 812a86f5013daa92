/*
 * Holds a private lambda that maps a column info to its name.
 */
package com.sysabex.bip.database.migration

private val MigrateColumnNames = { info: ColumnInfo2 -> info.name }
