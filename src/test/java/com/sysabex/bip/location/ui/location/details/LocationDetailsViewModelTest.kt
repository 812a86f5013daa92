/*
 * Builds LocationDetailsViewModel directly from a SavedStateHandle holding ARG_PLACE_ID and a
 * PlacesRepository over the app context. The first test saves a row and waits for uiState to hold
 * it. It then sends ShareClicked and OpenInMapsClicked and reads the effects flow twice, expecting
 * the effects in that order. The second test passes "-1", an id the test never saved, and checks
 * that a share tap yields no location and no effect within 300 ms.
 */
package com.sysabex.bip.location.ui.location.details

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.location.data.repository.PlacesRepository
import com.sysabex.bip.location.ui.location.details.model.OpenInMapsClicked
import com.sysabex.bip.location.ui.location.details.model.OpenInMapsEffect
import com.sysabex.bip.location.ui.location.details.model.ShareClicked
import com.sysabex.bip.location.ui.location.details.model.ShareLocationEffect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import o.RecentLocationStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The details of a shared location: read from the shared locations, then opened in maps or shared; taps before it loads do nothing. */
@RunWith(RobolectricTestRunner::class)
class LocationDetailsViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val store = RecentLocationStore(app)
    private val title = "Galata Tower"

    @After
    fun tearDown() {
        store.database.delete(RecentLocationStore.TABLE, "title = ?", arrayOf(title))
    }

    /**
     * Takes the id as a String because that is how ARG_PLACE_ID is put in the handle.
     */
    private fun details(id: String) = LocationDetailsViewModel(SavedStateHandle(mapOf("ARG_PLACE_ID" to id)), PlacesRepository(app))

    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun aSharedLocationOpensInMapsAndShares() {
        val id = store.saveRecentLocation(title, "Bereketzade, Istanbul", 41.0256, 28.9741, "")
        val viewModel = details(id.toString())
        settle { viewModel.uiState.value.location != null }
        assertEquals("Bereketzade, Istanbul", viewModel.uiState.value.location!!.address)

        viewModel.handleEvent(ShareClicked)
        viewModel.handleEvent(OpenInMapsClicked)
        ShadowLooper.idleMainLooper()
        // first() suspends until an effect arrives, and withTimeout turns a missing effect into a
        // failure after 2 seconds instead of a hang. The share effect is read before the maps one
        // because the clicks were sent in that order.
        val share = runBlocking { withTimeout(2_000) { viewModel.effects.first() } } as ShareLocationEffect
        assertEquals(title, share.title)
        assertEquals(41.0256, share.latitude, 1e-9)
        assertEquals(28.9741, share.longitude, 1e-9)
        val open = runBlocking { withTimeout(2_000) { viewModel.effects.first() } } as OpenInMapsEffect
        assertEquals(title, open.location.name)
    }

    @Test
    fun tapsBeforeTheLocationIsReadAreDropped() {
        val viewModel = details("-1")
        viewModel.handleEvent(ShareClicked)
        ShadowLooper.idleMainLooper()
        assertNull(viewModel.uiState.value.location)
        // withTimeoutOrNull returns null when no effect is emitted within 300 ms, which is the
        // expected outcome here.
        assertNull(runBlocking { withTimeoutOrNull(300) { viewModel.effects.first() } })
    }
}
