package com.sysabex.bip.mqtt

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.nio.BufferUnderflowException

/**
 * The MQTT push jobs, started by their own intents (nothing in the tree calls BipMqttManager.startMqttService):
 * both stop on hidden strings, the service where BipMqttManager loads its empty string table, the job at its
 * first log line.
 */
@RunWith(RobolectricTestRunner::class)
class BipMqttServicesTest {

    @Test
    fun mqttServiceStopsLoadingTheManagersStringTable() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), BipMqttService::class.java)
        val controller = Robolectric.buildService(BipMqttService::class.java, intent).create()
        val error = assertThrows(ExceptionInInitializerError::class.java) { controller.startCommand(0, 1) }
        assertTrue(error.cause is BufferUnderflowException)
    }

    @Test
    fun mqttJobServiceStopsAtItsFirstHiddenString() {
        val error = assertThrows(UnsupportedOperationException::class.java) {
            Robolectric.buildService(BipMqttJobService::class.java).create()
        }
        assertTrue(error.message!!.contains("hidden strings"))
    }
}
