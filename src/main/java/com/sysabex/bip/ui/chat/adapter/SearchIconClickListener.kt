package com.sysabex.bip.ui.chat.adapter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import com.sysabex.bip.ui.settings.onlinestatus.userlist.SearchActionModeCallback

/**
 * The search icon of a picker: a tap opens the search action mode over the toolbar (its text goes to
 * [onSearchTextChanged]); the mode is handed to [onActionModeStarted], and its end reported to [onDestroyActionMode].
 */
class SearchIconClickListener(
    private val activity: AppCompatActivity,
    private val searchIcon: View,
    private val onSearchTextChanged: (String) -> Unit,
    private val onDestroyActionMode: () -> Unit,
    private val onActionModeStarted: (ActionMode) -> Unit,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.startSupportActionMode(
            SearchActionModeCallback(
                kotlin.jvm.internal.Ref.ObjectRef(), searchIcon, kotlin.jvm.internal.Ref.ObjectRef(),
                onSearchTextChanged, activity, onDestroyActionMode,
            )
        )?.let(onActionModeStarted)
    }
}
