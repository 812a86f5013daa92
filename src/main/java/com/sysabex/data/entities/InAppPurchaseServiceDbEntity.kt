/*
 * Room entity for in-app purchase services, each row keyed by id and holding a name and a jid.
 */
package com.sysabex.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.sysabex.data.discover.ColumnName

@Entity(tableName = InAppPurchaseServiceDbEntity.TABLE_IN_APP_PURCHASE_SERVICE)
data class InAppPurchaseServiceDbEntity(
    @PrimaryKey
    @ColumnName(name = COLUMN_ID) val id: Long,
    @ColumnName(name = COLUMN_NAME) val name: String,
    @ColumnName(name = COLUMN_JID) val jid: String,
) {
    /**
     * The constants equal the property names, so Room's default column names match them even
     * without ColumnInfo.
     */
    companion object {
        const val TABLE_IN_APP_PURCHASE_SERVICE = "in_app_purchase_service"
        const val COLUMN_ID = "id"
        const val COLUMN_NAME = "name"
        const val COLUMN_JID = "jid"
    }
}
