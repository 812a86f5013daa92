package com.sysabex.entities.sql;

/**
 * The kind of conversation a message or chat row belongs to, stored as the `context` column.
 * Values as the queries and adapters compare them (context == 4 is a service, 6 a channel ...).
 */
public enum MessageContext {
    NORMAL(0),
    GROUP(1),
    BROADCAST(3),
    SERVICE(4),
    SMS_CONVERSATION(5),
    CHANNEL(6),
    /** The chat with yourself (sender and receiver the same jid). */
    YOURSELF_MESSAGES(7);

    private final int value;

    MessageContext(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** True where a delete-from-me runs at once, with no undo: SMS conversations. */
    public static boolean disabledForUndo(int value) {
        return value == SMS_CONVERSATION.value;
    }

    /** The context stored under this value, or null for a value no context has. */
    public static MessageContext fromInt(int value) {
        for (MessageContext context : values()) {
            if (context.value == value) {
                return context;
            }
        }
        return null;
    }
}
