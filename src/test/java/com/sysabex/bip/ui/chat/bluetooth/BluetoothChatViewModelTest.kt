package com.sysabex.bip.ui.chat.bluetooth

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.BipApplication
import com.sysabex.bip.di.CallsViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Bluetooth chat's view model as the app graph's factory makes it (the Bluetooth chat screen, still out, asks it
 * so): its state starts with no alerts and the link down, and follows the link coming up.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothChatViewModelTest {
    @Test
    fun theStateFollowsTheLink() {
        val app = ApplicationProvider.getApplicationContext<BipApplication>()
        val viewModel = CallsViewModelFactory(app).create(BluetoothChatViewModel::class.java)
        assertEquals(BluetoothChatState(emptyList(), BluetoothChatStatus(false)), viewModel.state.value)
        viewModel.mqttConnectedState.value = true
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BluetoothChatStatus(true), viewModel.state.value.status)
    }
}
