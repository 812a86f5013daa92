/*
 * Starts the emergency Bluetooth search activity in two ways. A plain intent must start a scan,
 * tracked as subscriptions in the clients manager's shared compositeDisposable, show the searching
 * text and dispose of everything when paused. A deep link on a device without the emergency
 * feature must show a toast and hand over to the main screen.
 */
package com.sysabex.bip.bluetooth.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import com.sysabex.bip.bluetooth.client.BipBluetoothClientsManager
import com.sysabex.bip.ui.main.BiPActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The emergency Bluetooth search screen, started by its own intent (nothing in the tree opens it). */
@RunWith(RobolectricTestRunner::class)
class BluetoothSearchActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun theScreenScansSaysItSearchesAndStopsWhenLeft() {
        val controller = Robolectric.buildActivity(BluetoothSearchActivity::class.java,
            Intent(app, BluetoothSearchActivity::class.java)).setup()
        assertTrue(BipBluetoothClientsManager.compositeDisposable.size() > 0)

        // idleFor moves the looper clock forward two seconds, so delayed UI updates run before the
        // label is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val count = controller.get().findViewById<TextView>(R.id.bluetooth_device_count)
        assertEquals("Searching for people around you", count.text.toString())

        // The disposable is static and shared, so its size after pausing is the test's only view
        // of whether scanning stopped.
        controller.pause()
        assertTrue(controller.get().isFinishing)
        assertEquals(0, BipBluetoothClientsManager.compositeDisposable.size())
    }

    @Test
    fun anEmergencyDeepLinkWithoutTheFeatureWarnsAndLeaves() {
        val intent = Intent(app, BluetoothSearchActivity::class.java).setData(Uri.parse("bip://emergency?gotoPage=search"))
        val activity = Robolectric.buildActivity(BluetoothSearchActivity::class.java, intent).setup().get()
        assertEquals("Emergency is not set up on this device yet.", ShadowToast.getTextOfLatestToast())
        // The screen is its task's root, so the main screen opens in its place.
        assertEquals(BiPActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
