package com.sysabex.entities.sql

/**
 * The kind of conversation a message or chat row belongs to, stored as the `context` column.
 * Values as the queries and adapters compare them (context == 4 is a service, 6 a channel ...).
 */
enum class MessageContext(val value: Int) {
    NORMAL(0),
    GROUP(1),
    BROADCAST(3),
    SERVICE(4),
    SMS_CONVERSATION(5),
    CHANNEL(6);

    companion object {
        /** The context stored under this value, or null for a value no context has. */
        @JvmStatic
        fun fromInt(value: Int): MessageContext? = values().firstOrNull { it.value == value }
    }
}
