/*
 * Checks the gate that BipartyUpgradeManager.checkAvailability puts in front of a two-party call,
 * under two server settings. serverAsks writes both inputs the gate reads before each test, and
 * tearDown resets them so one test's settings do not carry into the next. The ran list records
 * which of the two callbacks fired, so each test can tell "unavailable", "call" or neither apart.
 */
package com.sysabex.bip.voip.biparty

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.bip.BipApplication
import com.sysabex.bip.utils.FeatureFlagsHolder
import com.sysabex.biputil.JidBasedFeatureHelper
import com.sysabex.biputil.PreferenceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The two-party call's force-update gate: the server's flag and feature list decide between the call and the update question. */
@RunWith(RobolectricTestRunner::class)
class BipartyUpgradeManagerTest {
    /**
     * Filled with "unavailable" or "call" by the callbacks passed to checkAvailability; JUnit
     * builds a new test instance per test method, so it starts empty in each.
     */
    private val ran = mutableListOf<String>()

    /**
     * Sets the stored BIPARTY_FORCEUPDATE flag, with commit so it is written before returning, and
     * the feature list string. The shared FeatureFlagsHolder.flags collection is cleared first, so
     * nothing from the previous test's list remains when the new list is applied.
     */
    private fun serverAsks(flag: Boolean, featureList: String) {
        PreferenceHelper.getPreferences(BipApplication.getAppContext()).edit().putBoolean("BIPARTY_FORCEUPDATE", flag).commit()
        FeatureFlagsHolder.flags.clear()
        JidBasedFeatureHelper.updateFeatureList(featureList)
    }

    @After
    fun tearDown() {
        // Puts the flag back to false and the feature list to empty after every test, whichever
        // branch the test took.
        serverAsks(false, "")
    }

    /** The question shows and the call does not start; the job stops at the alert's analytics key, a hidden string (its own decoder, empty tables). */
    @Test
    fun forcedUpdateAsksBeforeTheCall() {
        // Both conditions hold here: the flag is true and the list names biparty_forceupdate,
        // which the second test shows the question needs.
        serverAsks(true, "[biparty, biparty_forceupdate]")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // The throw is expected; neither callback runs, so ran stays empty even though
        // checkAvailability does not return normally.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) {
            BipartyUpgradeManager.checkAvailability(host, { ran += "unavailable" }, { ran += "call" })
        }
        // Runs the queued main-looper work so the dialog's show has taken effect before isShowing
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Update the app to make video calls. Go to the store now?", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertTrue(ran.isEmpty())
        // isForceUpdateRequired reports the same decision the gate made for this flag and list.
        assertTrue(BipartyUpgradeManager.isForceUpdateRequired())
    }

    @Test
    fun withoutTheServersFeatureTheCallGoesOn() {
        serverAsks(true, "[biparty]")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // With the flag true but only "biparty" in the list, checkAvailability returns true and
        // runs the call callback exactly once, with no dialog shown.
        assertTrue(BipartyUpgradeManager.checkAvailability(host, { ran += "unavailable" }, { ran += "call" }))
        assertEquals(listOf("call"), ran)
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(BipartyUpgradeManager.isForceUpdateRequired())
    }
}
