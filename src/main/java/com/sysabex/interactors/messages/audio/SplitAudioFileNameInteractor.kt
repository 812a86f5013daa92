package com.sysabex.interactors.messages.audio

/**
 * The chat rows' audio file-name interactor. Its only caller, `SplitAudioFileNameInteractorProvider`, makes a new one
 * per call and hands it on; no member of it is called in the tree, so it holds none.
 */
class SplitAudioFileNameInteractor
