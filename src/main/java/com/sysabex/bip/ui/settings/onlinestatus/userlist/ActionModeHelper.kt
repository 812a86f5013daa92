package com.sysabex.bip.ui.settings.onlinestatus.userlist

import androidx.appcompat.view.ActionMode
import android.view.View
import com.sysabex.bip.stories.privacy.userlist.ReactionAnimationState

/** The search action mode's bar view (the same bar the story privacy list's search reaches). */
internal object ActionModeHelper {
    fun doOnActionBarView(mode: ActionMode, action: (View) -> Unit) = ReactionAnimationState.withActionBarView(mode, action)
}
