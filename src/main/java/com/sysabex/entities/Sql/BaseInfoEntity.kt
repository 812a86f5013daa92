/*
 * Models the stored info for two kinds of group record, an ordinary group and a social group,
 * which share the mute, block, creation date, avatar and admin-only-send fields held in the sealed
 * parent. Because the parent is sealed with only these two subclasses, a when over it needs no
 * else branch. Data classes build equals, hashCode and copy from their own constructor fields
 * only, so the shared parent fields take no part in equality or copying.
 */
package com.sysabex.entities.Sql

sealed class BaseInfoEntity(
    var mutedTillServerTs            : Long    = 0,
    var isBlocked                    : Boolean = false,
    var creationDate                 : Long    = 0,
    var avatar                       : String? = null,
    var isOnlyAdminSendMessages      : Boolean = false
) {
    /** The same flag as [isBlocked]. */
    var blocked: Boolean
        /**
         * The JVM names are set explicitly because the default setter setBlocked would clash with
         * the setter Kotlin already generates for isBlocked.
         */
        @JvmName("getBlockedFlag") get() = isBlocked
        @JvmName("setBlockedFlag") set(value) { isBlocked = value }

    /**
     * Every constructor field has a default, so a bare Group() yields a record with an empty JID
     * and zero counts.
     */
    data class Group(
        var groupJid                     : String  = "",
        var groupName                    : String? = null,
        var broadcastListType            : Int        = 0,
        var unreadMsgCount               : Int        = 0,
        var unreadMsgLabelPid            : String?    = null,
        var groupOwnerJid                : String     = "",
        var groupAdminJids               : String     = "",
        var isPttEnabled                 : Boolean    = false,
        var isShowPttMessage             : Boolean    = true,
        var isGroupPttMuted              : Boolean    = true,
        var isAllParticipantEditInfo     : Boolean    = false,
        var endDate                      : Long    = 0,
        var isBigGroup                   : Boolean    = false,
        var invitedByJid                 : String?    = null,
        var isNew                        : Boolean    = false,
        var options                      : Int        = 0,
        var groupDistId                  : String     = "",
        var updatedAt                     :Long       =0
              ) :BaseInfoEntity()

    /** A social group, as its info screen shows it (the social search and create screens name these fields). */
    data class Social(
        var socialGroupJid: String = "",
        var socialGroupName: String? = null,
        var description: String? = null,
        var category: Int = 0,
        var isJoined: Boolean = false,
        var isAdmin: Boolean = false,
        var offlineEnabled: Boolean = false,
        /** Joined at least once (a group not yet joined is left when its chat closes). */
        var isJoinedOnce: Boolean = false
    ) : BaseInfoEntity()
}
