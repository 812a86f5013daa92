package com.sysabex.bip.ui.saac.newdiscover.model

/** A command the discover page's follow button carries out. */
enum class CommandModel {
    FOLLOW,
    UNFOLLOW,
}
