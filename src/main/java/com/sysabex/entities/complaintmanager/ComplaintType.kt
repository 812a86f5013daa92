package com.sysabex.entities.complaintmanager

/** Why a user reports a channel. */
enum class ComplaintType {
    SPAM,
    INAPPROPRIATE_CONTENT,
    VIOLENCE,
    ABUSE,
    CANARD,
    COPYRIGHT,
    FRAUD,
    OTHER
}
