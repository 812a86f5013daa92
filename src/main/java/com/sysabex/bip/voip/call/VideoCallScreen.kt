package com.sysabex.bip.voip.call

import com.sysabex.bip.voip.call.viewmodel.VideoCallViewModel

/** The video call screen, as the in-call activity reaches it. */
interface VideoCallScreen {
    val binding: com.sysabex.bip.databinding.VoipFragmentVideocallBinding
    val viewModel: VideoCallViewModel?
    fun showCallEnded()
}

