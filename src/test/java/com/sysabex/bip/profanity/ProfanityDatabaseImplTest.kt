package com.sysabex.bip.profanity

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.profanity.db.ProfanityDatabase
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Room, the generated class's caller, builds the profanity database: it finds ProfanityDatabase_Impl and creates it; its
 * invalidation tracker stops on the hidden table name (CharDecrypter refuses; the job ends there, see README).
 */
@RunWith(RobolectricTestRunner::class)
class ProfanityDatabaseImplTest {
    @Test
    fun roomCreatesTheGeneratedImplUpToItsHiddenTableName() {
        try {
            Room.databaseBuilder(ApplicationProvider.getApplicationContext(), ProfanityDatabase::class.java, "profanity-test").build()
            fail("the hidden table name was decoded")
        } catch (e: Exception) {
            val root = generateSequence<Throwable>(e) { it.cause }.last()
            val frames = root.stackTrace.map { it.className + "." + it.methodName }
            assertTrue(root.toString(), root is UnsupportedOperationException)
            assertTrue(frames.toString(), frames.contains("com.sysabex.bip.profanity.db.ProfanityDatabase_Impl.createInvalidationTracker"))
        }
    }
}
