/*
 * Invoking it deletes all rows from every table in timsRoomDb.
 */
package com.sysabex.data

class ClearAllTablesAction(private val manager: TimsRoomDbManager) {

    operator fun invoke() {
        manager.timsRoomDb.clearAllTables()
    }

}
