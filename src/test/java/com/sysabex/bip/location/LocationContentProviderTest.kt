package com.sysabex.bip.location

import com.sysabex.bip.location.loader.LocationContentProvider
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The locations provider is not in the manifest: its authority and table name are hidden strings. Created as the host
 * would create it, it stops on the first of them (the authority's suffix) in onCreate.
 */
@RunWith(RobolectricTestRunner::class)
class LocationContentProviderTest {
    @Test
    fun creatingTheProviderStopsOnItsHiddenAuthority() {
        assertThrows(ArrayIndexOutOfBoundsException::class.java) {
            Robolectric.buildContentProvider(LocationContentProvider::class.java).create()
        }
    }
}
