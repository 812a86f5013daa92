/*
 * Handles the result of a resumable-upload check. A failed temporary URL update is replaced by the
 * repository's container recreation, and any other state passes through unchanged.
 */
package com.sysabex.backup.data

import com.sysabex.data.util.ResumableUploadResult
import com.sysabex.data.util.ResumableUploadState
import io.reactivex.Single
import io.reactivex.SingleSource

internal class CheckBackupFileResultHandler(private val repo: BackupRepositoryImpl) :
    (ResumableUploadResult) -> SingleSource<out ResumableUploadResult> {
    override fun invoke(response: ResumableUploadResult): SingleSource<out ResumableUploadResult> {
        return when (response.state) {
            // The stored container URL is stale: drop it and create a new container
            ResumableUploadState.FAILED_UPDATE_TEMP_URL -> {
                repo.dataStore.remove("BACKUP_CONTAINER", true)
                // The single returned here comes from recreateContainer, so downstream subscribers
                // receive its result instead of the failed check.
                repo.recreateContainer()
            }

            else -> Single.just(response)
        }
    }
}
