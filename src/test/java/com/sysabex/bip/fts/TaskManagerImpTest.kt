package com.sysabex.bip.fts

import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.BipApplication
import common.ApplicationComponentImpl
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.nio.BufferUnderflowException

/** The media transfer engine, as the application graph makes it: it stops when its class loads (its string table is empty). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipApplication::class)
class TaskManagerImpTest {

    @Test
    fun graphsTaskManagerStopsAtItsHiddenStringTable() {
        val graph = ApplicationProvider.getApplicationContext<BipApplication>().applicationComponent as ApplicationComponentImpl
        val error = assertThrows(ExceptionInInitializerError::class.java) { graph.taskManager() }
        assertTrue(error.cause is BufferUnderflowException)
    }
}
