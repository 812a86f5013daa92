/*
 * Holds a private lambda that turns a column info into its string form.
 */
package com.sysabex.bip.database.migration

private val MigrateColumnsData = {info : ColumnInfo2 -> info.toString() }
