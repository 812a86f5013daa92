/*
 * Turns a string into a resumable-upload check by having the repository build a request from it
 * and sending that request to the backup source.
 */
package com.sysabex.backup.data

import com.sysabex.data.util.ResumableUploadResult
import io.reactivex.SingleSource

internal class CheckBackupFileMapper(private val repo: BackupRepositoryImpl) : (String) -> SingleSource<out ResumableUploadResult> {
    override fun invoke(it: String): SingleSource<out ResumableUploadResult> {
        return repo.backupSource.resumableCheck(repo.buildRequest(it))
    }
}
