package com.sysabex.entities.Sql

data class UserEntity @JvmOverloads constructor(
    var jid:String? = null,
    var id: Int = 0,
    var alias:String? = null,
    var searchAlias:String? = null,
    var avatar:String? = null,
    var statusText:String? = null,
    var nickname:String? = null,
    var rawPhoneNumber:String? = null,
    var formattedMsisdn:String? = null,
    var androidRawContactId:Long = -1L,
    var androidContactId:Long = -1L,
    var mutedTillServerTs:Long = 0L,
    var isTimsUser:Boolean = false,
    var isBlocked:Boolean = false,
    var favoriteIndex:Int = -1,
    var syncCompleted:Int = 0,
    var isOverrideRawNumber:Boolean = true,
    var androidPhotoFileId:Long = -1L,
    var ringTone:String? = null,
    var options:Int = 0,
    var updatedAt:Long = 0L,
    var stateForSync:Int = 0,
    var stateE2E:Int = 0,
    /** The row stands for the user themself (the "yourself" chat). */
    var isYourself:Boolean = false,
    /** The chat's own choice for saving its media (SaveMediaState's value; 0 the app's default). */
    var shouldSaveMedia:Int = 0,
    /** The user has no name: pickers show the number (the privacy user picker's rows). */
    var numericUser:Boolean = false
) {
    /** The last time the user was seen (-1 unknown). */
    var lastSeen: Long = -1L

    /** How the user is shown in the lists (the restore's user visibility). */
    var userVisibility: Int = 0

    /** A user restored from a backup's chats: [isInContactList] users are the app's users. */
    constructor(
        jid: String,
        name: String?,
        formattedMsisdn: String?,
        msisdn: String?,
        lastSeen: Long,
        lastUpdate: Long,
        isInContactList: Boolean,
        userVisibility: Int,
    ) : this(jid = jid, alias = name, rawPhoneNumber = msisdn, formattedMsisdn = formattedMsisdn, updatedAt = lastUpdate,
        isTimsUser = isInContactList) {
        this.lastSeen = lastSeen
        this.userVisibility = userVisibility
    }

    companion object {
        /** A contacts-table row as a user (TimsUserCursorMapper's columns). */
        @JvmStatic
        fun fromCursor(cursor: android.database.Cursor): UserEntity =
            com.sysabex.data.sql.contracts.TimsUserCursorMapper.fromCursor(cursor)
    }
}
