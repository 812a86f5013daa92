/*
 * Lists the app's notification channels, each with a unique numeric id (1 to 15, not in
 * declaration order) and a preference key. Every constant also carries a mutable name, description
 * and NotificationSettings, which are shared wherever that constant is used. Ids resolve back to
 * constants only for CONNECTION and TUNNEL.
 */
package com.sysabex.data.util.notification

import o.NotificationSettings

enum class ENotificationChannel constructor(val id: Int, val prefKey: String) {

    MESSAGE(1, "noti_chan_message_key"),
    GROUPMESSAGE(2, "noti_chan_group_message_key"),
    GROUPCALL(11, "noti_chan_group_call_key"),
    CONFERENCE(13, "noti_chan_conference_key"),
    MONEYTRANSFER(3, "noti_chan_money_transfer_key"),
    MMSSMSMESSAGE(4, "noti_chan_mms_sms_message_key"),
    DISCOVERMESSAGE(6, "noti_chan_discover_message_key"),
    CHANNELMESSAGE(7, "noti_chan_channel_message_key"),
    BUZZ(10, "noti_chan_buzz_key"),
    CALL(8, "noti_chan_call_key"),
    INCOMING_CONNECTING_CALL(14, "noti_chan_inc_con_call_key"),
    MUTE(9, "noti_chan_mute_key"),
    TUNNEL(15, "noti_chan_tunnel"),
    OTHER(5, "noti_chan_other_key"),
    CONNECTION(12, "noti_chan_connection_key");


    var notificationName: String? = null
    var description: String? = null
    /**
     * Built once per constant when the enum is initialised, with channelId set to the constant's
     * id.
     */
    var settings: NotificationSettings = NotificationSettings().also {
        it.channelId = id
    }

    companion object {

        fun fromId(id: Int): ENotificationChannel {

            val notificationChannel : ENotificationChannel
            when (id) {
                CONNECTION.id -> notificationChannel = CONNECTION
                TUNNEL.id -> notificationChannel = TUNNEL
                else -> TODO("Other types not will not be implemented. Key value impl will be changed")
            }

            return notificationChannel
        }

        // True when the key is the tunnel channel's key
        fun isTunnelKey(key: String): Boolean {

            // Compares against TUNNEL's prefKey string, which has no "_key" suffix, unlike the
            // other keys.
            return key == TUNNEL.prefKey
        }
    }

}
