/*
 * Returns a new four-column-name array each call, so altering one affects no other caller.
 */
package com.sysabex.data.sql.contracts

object DisplayedChannelMessageProjectionAll : Function0<Array<String>> {
    override fun invoke(): Array<String> {
        return arrayOf(
            "channel_id",
            "message_id",
            "creation_date",
            "display_date"
        )
    }
}
