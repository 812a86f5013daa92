package com.sysabex.bip.xmpp

import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.carrydata.db.CarryDataRoomDatabase
import com.sysabex.bip.carrydata.interactors.CarryDataInteractor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A message's campaign id from the carry-data store (Room, carry_data.db): the stored one for its packet id; none for a
 * message that carries nothing. Nothing in the tree writes the store, so the test puts the row in.
 */
@RunWith(RobolectricTestRunner::class)
class CampaignIdLookupTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun close() {
        CarryDataRoomDatabase.instance?.close()
        CarryDataRoomDatabase.instance = null
    }

    @Test
    fun theStoredCampaignIdOfAMessageIsFoundAndNoneElse() {
        CarryDataRoomDatabase.companion.getInstance(app).openHelper.writableDatabase
            .execSQL("INSERT INTO carryData (pid, campaign_id) VALUES (?, ?)", arrayOf("pid-1", "spring-24"))
        val interactor = CarryDataInteractor(app)
        assertEquals("spring-24", runBlocking { CampaignIdLookup(interactor, "pid-1")() })
        assertNull(runBlocking { CampaignIdLookup(interactor, "pid-2")() })
    }
}
