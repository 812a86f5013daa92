package com.sysabex.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id defaults to 0, so Room assigns the next key when the row is inserted.
 */
@Entity(tableName = UnprocessedXmppMessageEntity.TABLE_NAME)
data class UnprocessedXmppMessageEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    val id: Long = 0L,
    @ColumnInfo(name = COLUMN_XML)
    val xml: String
) {
    companion object {
        const val TABLE_NAME = "unprocessed_xmpp_messages"
        const val COLUMN_ID = "id"
        const val COLUMN_XML = "xml"
    }
}
