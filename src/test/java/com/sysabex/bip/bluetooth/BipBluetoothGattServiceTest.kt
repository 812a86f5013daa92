/*
 * Creates the GATT server service under Robolectric with Bluetooth LE, permissions and an enabled
 * adapter faked, then reads its private gattServer field by reflection to act as a remote client.
 * The first test checks for one advertisement carrying the service UUID, writes an encoded message
 * packet to the status characteristic and polls the Bluetooth database until an incoming row
 * appears. The second test connects a device, destroys the service and expects that connection to
 * be cancelled.
 */
package com.sysabex.bip.bluetooth

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.os.Looper
import android.os.ParcelUuid
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.bluetooth.protocol.BluetoothMessagePacket
import com.sysabex.bip.bluetooth.protocol.BluetoothMessageType
import com.sysabex.bip.bluetooth.server.BipBluetoothGattService
import com.sysabex.data.bluetooth.BluetoothDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The emergency chat's GATT server: it offers the chat's service, advertises it, and stores a message a client writes. */
@RunWith(RobolectricTestRunner::class)
class BipBluetoothGattServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun closeDatabase() {
        // BluetoothDatabase is a singleton held in a static field; closing it and setting it to
        // null makes the next test open a database for its own application.
        BluetoothDatabase.instance?.close()
        BluetoothDatabase.instance = null
    }

    @Test
    fun theServiceAdvertisesAndStoresAWrittenMessage() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        adapter.name = "Phone"

        val service = Robolectric.buildService(BipBluetoothGattService::class.java).create().get()

        val advertiser = shadowOf(adapter.bluetoothLeAdvertiser)
        assertEquals(1, advertiser.advertisementRequestCount)
        assertEquals(listOf(ParcelUuid(BluetoothConstants.SERVICE_UUID)), advertiser.lastAdvertisingData.serviceUuids)

        val server = BipBluetoothGattService::class.java.getDeclaredField("gattServer")
            .apply { isAccessible = true }.get(service) as BluetoothGattServer
        val packet = BluetoothMessagePacket(1, "p1", 0, 1, 1000L, "help", "905551112233", null, BluetoothMessageType.TEXT)
        val status = server.getService(BluetoothConstants.SERVICE_UUID).getCharacteristic(BluetoothConstants.STATUS_UUID)
        // The arguments after the characteristic mean: not a prepared write, a response is needed,
        // offset 0, and the packet's bytes as the value.
        shadowOf(server).notifyOnCharacteristicWriteRequest(adapter.getRemoteDevice("00:11:22:33:44:55"), 1, status, false, true, 0, packet.toBytes())

        var rows = emptyList<String>()
        // The row is not certain to exist right after the write, so the query repeats up to 100
        // times, idling the looper and sleeping 20 ms between tries; on timeout rows stays empty
        // and the assertion below fails.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            rows = BluetoothDatabase.getInstance(app).openHelper.readableDatabase
                .query("SELECT message_body, delivery_state FROM bluetooth_messages WHERE direction = 0").use { c ->
                    generateSequence { if (c.moveToNext()) "${c.getString(0)}:${c.getInt(1)}" else null }.toList()
                }
            if (rows.isNotEmpty()) break
            Thread.sleep(20)
        }
        // The whole list is compared, so a duplicate stored copy would also fail the test.
        assertEquals(listOf("help:9"), rows)
        // responseNeeded was true, so exactly one reply to the write is expected.
        assertEquals(1, shadowOf(server).responses.size)
    }

    @Test
    fun closingTheServerDropsAConnectedDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        val controller = Robolectric.buildService(BipBluetoothGattService::class.java).create()
        val server = shadowOf(BipBluetoothGattService::class.java.getDeclaredField("gattServer")
            .apply { isAccessible = true }.get(controller.get()) as BluetoothGattServer)
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        server.notifyConnection(device)

        // destroy() runs the service's onDestroy, which has to cancel the connection the server
        // saw.
        controller.destroy()
        assertTrue(server.isConnectionCancelled(device))
    }
}
