package com.sysabex.bip.stories.data.sql.contracts

import android.net.Uri
import com.sysabex.bip.data.ChatProvider

/** The reactions on stories ("story_reactions" of bip.db): story pid, reacting jid, reaction, time, the reply's pid and sent time. */
object StoryReactionsContract {
    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://${ChatProvider.AUTHORITY}/story_reactions")
}
