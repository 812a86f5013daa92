/*
 * Holds a private lambda that turns foreign key info into its string form.
 */
package com.sysabex.bip.database.migration

private val MigrateForeignKeysData = {info : ForeignKeyInfo -> info.toString() }
