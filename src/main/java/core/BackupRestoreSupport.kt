package core

import android.content.Context
import com.sysabex.backup.data.model.BackupSettingsEntity
import com.sysabex.bip.sqlite.BipSQLiteDatabase
import com.sysabex.data.util.JidUtils
import java.io.File
import java.util.zip.ZipFile

// What the restore (com.sysabex.backup.data.RestoreDBHelperImpl) works with, beside its restorers.

/** The app's files: where a downloaded backup is kept (files/backup). */
class FileStorage private constructor(private val context: Context) {
    fun getBackupFolder(): File = File(context.filesDir, "backup").apply { mkdirs() }

    companion object {
        @JvmStatic
        fun getInstance(): FileStorage = FileStorage(com.sysabex.bip.AppContextHolder.context)
    }
}

/** The restore's open backup database (the decrypted backup.db of the app's database folder). */
open class BackupDatabaseHolder(private val opener: BackupDatabaseOpener) {

    /** Opens the decrypted backup and keeps it as [database]. */
    open fun openDatabase(): BipSQLiteDatabase = opener.open().also { database = it }

    companion object {
        /** The backup database while a restore reads it; the restorers read their tables from it. */
        @JvmStatic
        var database: BipSQLiteDatabase? = null
    }
}

/** Opens the decrypted backup (backup.db in the app's database folder). */
open class BackupDatabaseOpener(private val context: Context) {
    open fun open(): BipSQLiteDatabase {
        val helper = androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory().create(
            androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(context).name("backup.db")
                .callback(object : androidx.sqlite.db.SupportSQLiteOpenHelper.Callback(1) {
                    override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) {}
                    override fun onUpgrade(db: androidx.sqlite.db.SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        )
        return BipSQLiteDatabase(helper.writableDatabase)
    }
}

/** Whether a backup table can be read by a restore step. */
open class BackupQueryHelper {
    /** Why the step skips [table] (missing, or without [checkColumn]), null when it can be read. */
    open fun getSkipReason(db: BipSQLiteDatabase, table: String, checkColumn: String?): String? {
        val columns = db.query("PRAGMA table_info(`$table`)").use { c ->
            val name = c.getColumnIndex("name")
            buildList { while (c.moveToNext()) add(c.getString(name)) }
        }
        return when {
            columns.isEmpty() -> "backup table $table is missing"
            checkColumn != null && checkColumn !in columns -> "backup table $table has no column $checkColumn"
            else -> null
        }
    }
}

/** The backup's settings table. */
open class BackupSettingsStore {
    val reader: BackupTableReader = BackupTableReader()
}

/** Reads setting rows (setting_id, setting_value) from the open backup database. */
class BackupTableReader {
    fun forEachRow(table: String, action: (BackupSettingsEntity) -> Unit) {
        val db = BackupDatabaseHolder.database ?: return
        db.query("SELECT setting_id, setting_value FROM `$table`").use { c ->
            while (c.moveToNext()) {
                val id = c.getString(0) ?: continue
                val value = c.getString(1) ?: continue
                action(BackupSettingsEntity(id, value))
            }
        }
    }
}

/** A backup archive (zip). */
class BackupZipFile(private val file: File) {
    /** The size of its entries once unpacked (an entry of unknown size counts 0). */
    fun getUncompressedSize(): Long = ZipFile(file).use { zip -> zip.entries().asSequence().sumOf { maxOf(it.size, 0L) } }
}

/** Storage the restore keeps free beside the unpacked backup. */
open class StorageSpaceConfig(private val restoreBufferSize: Long) {
    open fun getRestoreBufferSize(): Long = restoreBufferSize
}

/** The clock. */
open class TimeSource {
    open fun currentTimeMillis(): Long = System.currentTimeMillis()
}

/** The signed-in account. */
open class AccountRepository {
    open fun getOwnJid(): String = JidUtils.getJid()
}

/** A message's packet id in its other written form (UUID ids are written in upper or lower case). */
object PidUtils {
    @JvmStatic
    fun alternatePid(pid: String): String = if (pid != pid.uppercase()) pid.uppercase() else pid.lowercase()
}

/** The messages kept in memory for the open chats (by packet id). */
class MessageCache private constructor() {
    val entries: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()

    companion object {
        private val instance = MessageCache()

        @JvmStatic
        fun getInstance(): MessageCache = instance
    }
}

/** The conversations kept in memory for the chat lists (by jid). */
object ConversationCache {
    private val entries: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()

    /** Forgets [jid]'s entry, or every entry when null. */
    @JvmStatic
    fun reset(jid: String?) {
        if (jid == null) entries.clear() else entries.remove(jid)
    }
}
