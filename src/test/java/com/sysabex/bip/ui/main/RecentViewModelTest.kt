package com.sysabex.bip.ui.main

import android.os.Looper
import com.sysabex.bip.audio.di.AudioComponentProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The recents header's audio state from the app's audio graph: with no audio message loaded in the player (no
 * controller holds a media item) the session is reported inactive once the view model asks for it.
 */
@RunWith(RobolectricTestRunner::class)
class RecentViewModelTest {

    @Test
    fun headerReportsNoAudioSessionWithoutLoadedMedia() {
        val audio = (RuntimeEnvironment.getApplication() as AudioComponentProvider).audioComponent
        val observable = audio.audioSessionObservable()
        val viewModel = RecentViewModel(observable)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RecentHeaderState(false), viewModel.isAudioSessionActive.value)

        observable.trigger.tryEmit(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RecentHeaderState(false), viewModel.isAudioSessionActive.value)
    }
}
