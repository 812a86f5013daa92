/*
 * Returns a new SplitAudioFileNameInteractor on every call, so callers never share one instance.
 */
package com.sysabex.bip.ui.chat.adapter.helper

import com.sysabex.interactors.messages.audio.SplitAudioFileNameInteractor

internal object SplitAudioFileNameInteractorProvider : () -> SplitAudioFileNameInteractor {
	override fun invoke(): SplitAudioFileNameInteractor {
		return SplitAudioFileNameInteractor()
	}
}
