/*
 * Routes an upload result. The FAILED_UPDATE_TEMP_URL state starts another attempt through the
 * repository, and any other state passes through unchanged as an already-completed Single.
 */
package com.sysabex.backup.data

import o.PreferenceStore
import com.sysabex.data.util.ResumableUploadState
import com.sysabex.data.util.ResumableUploadResult
import io.reactivex.Single

internal class BackupResponseRouter(val repository: BackupRepository) : (ResumableUploadResult) -> Single<ResumableUploadResult> {
  override fun invoke(response: ResumableUploadResult): Single<ResumableUploadResult> {
    when (response.state) {
      ResumableUploadState.FAILED_UPDATE_TEMP_URL -> {
        // The stored BACKUP_CONTAINER entry is removed before retryUpload is called.
        PreferenceStore.remove("BACKUP_CONTAINER", true)
        return repository.retryUpload()
      }
      else -> {
        return Single.just(response)
      }
    }
  }
}
