package com.sysabex.bip.stories.forward

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.sysabex.bip.stories.data.entities.StoryEntity
import com.sysabex.bip.ui.chat.forward.ForwardMessageActivity
import com.sysabex.data.cache.serializer.JsonSerializer2

/** Opens the forward screen with the stories (as JSON); the answer is whether they were sent. */
class StoryForwardRequest(private val jsonSerializer: JsonSerializer2) : ActivityResultContract<List<StoryEntity>, Boolean>() {
    override fun createIntent(context: Context, input: List<StoryEntity>): Intent =
        Intent(context, ForwardMessageActivity::class.java)
            .putExtra(ForwardMessageActivity.EXTRA_STORIES, jsonSerializer.gson.toJson(input))

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}

/** Forwards stories to chats the user picks. */
interface StoryForwardStarter {
    fun createForwardRequest(): StoryForwardRequest
}
