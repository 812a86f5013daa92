/*
 * downloadedBackup builds a small SQLite backup in the cache, encrypts it with a key derived from
 * a password, and writes it to the backup folder where the restore helper looks for the download.
 * The tests then call restoreDBHelper's checkBackupPass, decryptAndMoveFile and startRestore in
 * that order, because startRestore reads the decrypted copy in the database folder. Rows carry an
 * rdh prefix, so tearDown removes exactly what the tests brought into the app database, together
 * with the optional tables a backup may add and both copies of backup.db.
 */
package com.sysabex.backup.data

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.backup.util.BackupInterruptException
import core.BackupDatabaseHolder
import core.FileStorage
import kotlinx.coroutines.runBlocking
import o.PreferenceStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/** The backup's own file: a database with the backup's tables, encrypted as the backup server keeps it. */
internal fun downloadedBackup(context: android.content.Context, password: String) {
    // delete() runs first so that a file left by an earlier call cannot keep old tables or rows.
    val plain = File(context.cacheDir, "rdh-plain.db").apply { delete() }
    SQLiteDatabase.openOrCreateDatabase(plain, null).use { db ->
        db.execSQL("CREATE TABLE settings (setting_id TEXT PRIMARY KEY, setting_value TEXT)")
        db.execSQL("INSERT INTO settings VALUES ('rdh_read_receipts', 'false')")
        db.execSQL("CREATE TABLE forwarded_posts (id INTEGER PRIMARY KEY, pid TEXT)") // and no event_rsvp table
        db.execSQL("INSERT INTO forwarded_posts (pid) VALUES ('rdh-fwd')")
        db.execSQL("CREATE TABLE group_infos (id INTEGER PRIMARY KEY, group_jid TEXT, group_name TEXT, group_owner_jid TEXT)")
        db.execSQL("INSERT INTO group_infos (group_jid, group_name, group_owner_jid) VALUES ('rdh@conference.bip.test', 'Team', 'a@bip.test')")
        db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY, txnid TEXT, message_type INTEGER, delivery_state INTEGER, " +
            "from_jid TEXT, to_jid TEXT, sent_time INTEGER, is_outgoing INTEGER, message_body TEXT, replied_message_xml TEXT)")
        db.execSQL("INSERT INTO messages (txnid, message_type, delivery_state, from_jid, to_jid, sent_time, is_outgoing, message_body) " +
            "VALUES ('rdh-abc', 1001, 3, '905551@bip.test', 'me@bip.test', 100, 0, 'hello')")
        // The reply names its message as RDH-ABC in upper case; the restore is expected to rewrite
        // it to the stored pid rdh-abc.
        db.execSQL("INSERT INTO messages (txnid, message_type, delivery_state, from_jid, to_jid, sent_time, is_outgoing, message_body, replied_message_xml) " +
            "VALUES ('rdh-reply', 1001, 3, '905551@bip.test', 'me@bip.test', 200, 0, 'yes', " +
            "'<replied_message><replied_message_pid>RDH-ABC</replied_message_pid></replied_message>')")
    }
    // Each call draws a fresh 16-byte salt and 12-byte IV. PBKDF2 with HMAC-SHA256 and 10000
    // iterations turns the password into a 256-bit AES key.
    val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
    val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
    val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        .generateSecret(PBEKeySpec(password.toCharArray(), salt, 10000, 256)).encoded
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
    // The download holds the salt (16 bytes), then the IV (12), then the ciphertext with the
    // 128-bit GCM tag that doFinal appends. A plain file of n bytes therefore becomes 16 + 12 + n
    // + 16 bytes.
    File(FileStorage.getInstance().getBackupFolder(), "backup.db").writeBytes(salt + iv + cipher.doFinal(plain.readBytes()))
}

/**
 * The restore of a downloaded chat backup as the app's graph makes it (restoreDBHelper): the password is checked
 * against the encrypted download, the backup is decrypted into the database folder, and startRestore brings its
 * settings, groups and messages back (a reply naming its message in the other case is pointed at the stored one),
 * then replays the stanzas held back meanwhile and closes the backup.
 */
@RunWith(RobolectricTestRunner::class)
class RestoreDBHelperImplTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The writable app database: one queries it, and tearDown deletes the rdh rows from it.
     */
    private val app = BipDatabaseHelper.getInstance(context).writableDatabase

    /**
     * A restore may create forwarded_posts or event_rsvp in the app database, so both are dropped.
     * Both backup.db files are deleted so that the next test decrypts from scratch.
     */
    @After
    fun tearDown() {
        app.delete("messages", "pid LIKE 'rdh-%'", null)
        app.delete("message_xml", "xml_pid LIKE 'rdh-%'", null)
        app.delete("conversations", "jid IN ('rdh@conference.bip.test', '905551@bip.test')", null)
        app.delete("contacts", "jid = '905551@bip.test'", null)
        app.delete("unprocessed_xmpp_messages", null, null)
        app.execSQL("DROP TABLE IF EXISTS forwarded_posts")
        app.execSQL("DROP TABLE IF EXISTS event_rsvp")
        File(FileStorage.getInstance().getBackupFolder(), "backup.db").delete()
        context.getDatabasePath("backup.db").delete()
    }

    /**
     * Returns column 0 of the first row, or null when the query returns no rows.
     */
    private fun one(sql: String): String? = app.query(sql).use { if (it.moveToFirst()) it.getString(0) else null }

    @Test
    fun aDownloadedBackupIsOpenedWithItsPasswordAndRestored() = runBlocking {
        downloadedBackup(context, "s3cret")
        // A stanza held back in unprocessed_xmpp_messages; after the restore it must come out of
        // the chat manager's incoming events, and the table must be empty.
        app.insert("unprocessed_xmpp_messages", SQLiteDatabase.CONFLICT_NONE,
            ContentValues().apply { put("xml", "<message id='rdh-late' from='905551@bip.test/x' to='me@bip.test' type='chat'><body>late</body></message>") })
        val presenter = com.sysabex.bip.BipApplication.instance.component().messagingPresenterProvider.get()
            as com.sysabex.bip.xmpp.client.MessagingPresenter
        // The subscription is made before the restore so that the replayed message is captured.
        val replayed = presenter.chatManager.incomingEvents.test()
        val helper = restoreDBHelper(context)

        // A wrong password is refused before any decryption.
        assertFalse(helper.checkBackupPass("wrong"))
        assertTrue(helper.checkBackupPass("s3cret"))
        helper.decryptAndMoveFile("s3cret")
        // The lambda is the cancel check; returning false never cancels.
        assertTrue(helper.startRestore { false })

        // The backup stored 'false' and the default passed here is true, so a false result shows
        // the setting was restored.
        assertFalse(PreferenceStore.getBoolean("rdh_read_receipts", true))
        // The group's group_name comes back as the conversation's alias.
        assertEquals("Team", one("SELECT alias FROM conversations WHERE jid = 'rdh@conference.bip.test'"))
        assertEquals("hello", one("SELECT message_body FROM messages WHERE pid = 'rdh-abc'"))
        assertEquals("rdh-fwd", one("SELECT pid FROM forwarded_posts WHERE pid = 'rdh-fwd'"))
        assertEquals("<replied_message><replied_message_pid>rdh-abc</replied_message_pid></replied_message>",
            one("SELECT replied_message_xml FROM messages WHERE pid = 'rdh-reply'"))
        // After success the in-progress flag is cleared, the held-back table is empty and
        // BackupDatabaseHolder no longer holds the backup.
        assertFalse(PreferenceStore.getBoolean("is_message_backup_restore_in_progress", true))
        assertEquals("0", one("SELECT COUNT(*) FROM unprocessed_xmpp_messages"))
        assertEquals(listOf("rdh-late"), replayed.values().map { (it as org.jivesoftware.smack.packet.Message).packetID })
        assertNull(BackupDatabaseHolder.database)
    }

    @Test
    fun aCancelledRestoreStopsBeforeTheMessagesAndLeavesItsFlag() {
        downloadedBackup(context, "pw")
        val helper = restoreDBHelper(context)
        // runBlocking wraps only the decryption here; startRestore gets its own runBlocking inside
        // assertThrows.
        runBlocking { helper.decryptAndMoveFile("pw") }
        var asked = 0

        // the settings step runs before the cancel; the hyperlink step ends the restore with the cancel
        assertThrows(BackupInterruptException::class.java) { runBlocking { helper.startRestore { ++asked > 1 } } }

        // The first check returns false (asked becomes 1) and the second returns true (asked
        // becomes 2). So the settings are in, the message is not, and the in-progress flag is
        // still set.
        assertFalse(PreferenceStore.getBoolean("rdh_read_receipts", true))
        assertNull(one("SELECT pid FROM messages WHERE pid = 'rdh-abc'"))
        assertTrue(PreferenceStore.getBoolean("is_message_backup_restore_in_progress", false))
        // A cancelled restore leaves the backup database open and the flag set, so the test closes
        // and resets both itself.
        BackupDatabaseHolder.database?.close()
        BackupDatabaseHolder.database = null
        PreferenceStore.putBoolean("is_message_backup_restore_in_progress", false)
    }

    @Test
    fun eventAnswersOfABackupWithoutForwardedPostsAreRestored() = runBlocking {
        downloadedBackup(context, "pw")
        val helper = restoreDBHelper(context)
        helper.decryptAndMoveFile("pw")
        // The decrypted copy in the database folder is edited before startRestore: forwarded_posts
        // is replaced by an event_rsvp table holding one answer.
        SQLiteDatabase.openDatabase(context.getDatabasePath("backup.db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("DROP TABLE forwarded_posts")
            it.execSQL("CREATE TABLE event_rsvp (id INTEGER PRIMARY KEY, event_id TEXT, answer INTEGER)")
            it.execSQL("INSERT INTO event_rsvp (event_id, answer) VALUES ('rdh-event', 1)")
        }

        assertTrue(helper.startRestore { false })

        // The answer 1 is expected in the app's own event_rsvp table.
        assertEquals("1", one("SELECT answer FROM event_rsvp WHERE event_id = 'rdh-event'"))
    }
}
