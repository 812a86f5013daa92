/*
 * Runs after a resumable upload and acts only on the COMPLETED state. It passes the data store,
 * the completion keys and the file's last-modified time and length to a_2.M, then works out the
 * encryption version from the stored backup password. A user-generated version with no password
 * set in BackupFeatures triggers an EmptyBackupPassword health event.
 */
package com.sysabex.backup.data

import com.huawei.hms.maps.a_2
import com.sysabex.backup.BackupFeatures
import com.sysabex.backup.BipBackup.EncryptionVersion
import com.sysabex.backup.data.constant.BackupConstants
import com.sysabex.bip.analytics.health.event.BackupHealth
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.util.ResumableUploadResult
import com.sysabex.data.util.ResumableUploadState
import java.io.File

internal class UploadBackupFileHandler(
    private val repo: BackupRepositoryImpl,
    private val file: File,
) : (ResumableUploadResult) -> Unit {

    override fun invoke(result: ResumableUploadResult) {
        if (result.state == ResumableUploadState.COMPLETED) {
            a_2.M(repo.dataStore, "BACKUP_LAST_COMPLETED_BACKUP_DATE", file.lastModified())
            a_2.M(repo.dataStore, "BACKUP_LAST_COMPLETED_BACKUP_SIZE", file.length())
            // Only a value equal to DEFAULT_PASSWORD gives DEFAULT; any other stored password
            // counts as USER_GENERATED_QR.
            val encryptionVersion =
                if (PreferenceHelper.getString("BACKUP_PASSWORD", BackupConstants.DEFAULT_PASSWORD, true) == BackupConstants.DEFAULT_PASSWORD) EncryptionVersion.DEFAULT else EncryptionVersion.USER_GENERATED_QR
            if (encryptionVersion == EncryptionVersion.USER_GENERATED_QR && !BackupFeatures.isPasswordSet()) {
                repo.healthAnalytics.get().track(BackupHealth.EmptyBackupPassword)
            }
        }
    }
}
