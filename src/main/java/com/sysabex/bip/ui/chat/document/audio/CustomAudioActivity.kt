/*
 * Audio version of the custom file screen: it plugs an audio view model, an audio layout and an
 * audio adapter into the shared base activity.
 */
package com.sysabex.bip.ui.chat.document.audio

import androidx.activity.viewModels
import com.sysabex.bip.R
import com.sysabex.bip.ui.chat.document.BaseCustomFileActivity
import com.sysabex.bip.ui.chat.document.BaseFileViewModel
import com.sysabex.bip.ui.chat.document.FilePagingRecyclerAdapter

class CustomAudioActivity : BaseCustomFileActivity() {

    /**
     * Created lazily through the factory from the base class; the viewModel override below returns
     * this same instance.
     */
    private val audioViewModel by viewModels<AudioViewModel> { viewModelFactory }
    override val viewModel: BaseFileViewModel
        get() = audioViewModel
    override val layoutId: Int
        get() = R.layout.document_audio_main
    override fun createAdapter(): FilePagingRecyclerAdapter {
        return AudioPagingRecyclerAdapter()
    }
}
