/*
 * Declares an empty class whose enum pairs column types with SQL type names.
 */
package com.sysabex.bip.database.migration

internal class TableDataMigrationImpl(

) {
    internal enum class ColumnType(val text : String) {
        TEXT("TEXT"), INT("INTEGER")
    }


}
