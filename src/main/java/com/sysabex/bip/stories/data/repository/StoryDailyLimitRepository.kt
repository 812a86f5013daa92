package com.sysabex.bip.stories.data.repository

import com.sysabex.bip.stories.data.entities.StoryEntity
import kotlinx.coroutines.flow.Flow

/** The stored stories a selection picks, one at a time (the daily limit counts the user's delivered ones). */
interface StoryDailyLimitRepository {
    fun query(selection: String, selectionArgs: Array<String>, sortOrder: String?, limit: Int?): Flow<StoryEntity>
}
