package com.sysabex.bip

import common.ApplicationComponentImpl
import core.BackupComponentImpl
import core.BackupStorageModule
import core.MessageStoreImpl
import core.StickerComponentImpl
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What DIApplication builds at process start: one application graph that the backup graph and the stores share. */
@RunWith(RobolectricTestRunner::class)
class DIApplicationTest {
    @Test
    fun processStartBuildsOneGraphForBackupAndStores() {
        val app = RuntimeEnvironment.getApplication() as BipApplication
        val graph = app.applicationComponent as ApplicationComponentImpl
        val backup = app.backupComponent as BackupComponentImpl
        // The backup graph was built first; the application graph wraps it and then hands its module what it made.
        assertSame(backup, graph.modules.filterIsInstance<BackupStorageModule>().single().backupComponent)
        assertSame(app.deleteAccountUtils, backup.backupModule.deleteAccountUtils)
        assertSame(app, backup.backupModule.notificationChannels!!.context)
        // The stores and the sticker graph hang on that same graph; the database is the app's bip.db.
        assertSame(graph, (app.getMessageStore() as MessageStoreImpl).parent)
        assertSame(graph, (app.stickerComponent as StickerComponentImpl).parent)
        assertTrue(app.getWritableDatabase().path!!.endsWith("bip.db"))
    }
}
