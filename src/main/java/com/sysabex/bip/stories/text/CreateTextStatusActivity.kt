/*
 * Hosts text status creation: it injects its dependencies on create, then turns emoji keyboard
 * callbacks into actions on a TextStatusViewModel.
 */
package com.sysabex.bip.stories.text

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.sysabex.bip.emoji.EmojiFragment
import com.sysabex.bip.stories.StatusActivity
import javax.inject.Inject
import o.StatusesComponentProvider
import common.TextStatusAction
import common.TextStatusViewModel

class CreateTextStatusActivity : StatusActivity(), EmojiFragment.EmojiListener {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by viewModels<TextStatusViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (this.application as StatusesComponentProvider).statusesComponent().inject(this)

        // Lets the window draw behind a translucent system status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    override fun onBackspace() {
        viewModel.onAction(TextStatusAction.Backspace)
    }

    override fun onEmojiSelected(emojiCode: String) {
        viewModel.onAction(TextStatusAction.EmojiSelected(emojiCode))
    }
}
