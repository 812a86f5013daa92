package com.sysabex.bip.sms

import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.sms.dboperations.SmsDatabase
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The older SMS database opened by its own getInstance: Room finds its generated SmsDatabase_Impl and creates it; its
 * invalidation tracker stops on the hidden table name (its data is not in the tree; the job ends there, see README).
 */
@RunWith(RobolectricTestRunner::class)
class OlderSmsDatabaseTest {
    @Test
    fun getInstanceReachesTheGeneratedImplAndStopsOnItsHiddenTableName() {
        try {
            SmsDatabase.getInstance(ApplicationProvider.getApplicationContext())
            fail("the hidden schema was decoded")
        } catch (e: Exception) {
            val root = generateSequence<Throwable>(e) { it.cause }.last()
            val frames = root.stackTrace.map { it.className + "." + it.methodName }
            assertTrue(root.toString(), root is ArrayIndexOutOfBoundsException)
            assertTrue(frames.toString(), frames.contains("com.sysabex.bip.sms.dboperations.SmsDatabase_Impl.createInvalidationTracker"))
        }
    }
}
