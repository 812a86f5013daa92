package com.sysabex.bip.audio.di

/** Implemented by the application: hands the audio graph to the playback service. */
interface AudioComponentProvider {
    val audioComponent: AudioComponent
}
