package com.sysabex.bip.voip.call

/** The video call screen, as the in-call activity reaches it (its view model through CallScreenListener.getViewModel). */
interface VideoCallScreen : CallScreenListener {
    val binding: com.sysabex.bip.databinding.VoipFragmentVideocallBinding
    fun showCallEnded()
}
