package com.sysabex.entities.sql

/**
 * The media_state column of a media message. TaskManagerImp writes 0 when a transfer ends and 8
 * when it fails; MS_WAIT (queued for transfer) is chosen.
 */
enum class MessageMediaState(val value: Int) {
    MS_WAIT(1),
}
