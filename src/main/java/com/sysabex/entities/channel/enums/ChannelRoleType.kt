package com.sysabex.entities.channel.enums

/** A user's role in a channel; [roleId] is what the channels table stores. */
enum class ChannelRoleType(val roleId: Int) {
    NOTFOUND(-1),
    NONE(0),
    OWNER(1),
    PUBLISHER(2),
    MEMBER(3),
    OUTCAST(4);

    /** The role's name on the channel server (the lower-case constant; NOTFOUND has none). */
    val roleName: String get() = if (this == NOTFOUND) "" else name.lowercase(java.util.Locale.ENGLISH)
}
