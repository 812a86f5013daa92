/*
 * Maps a name to a Single that starts a resumable upload on the repository's uploader, after
 * converting the name with toUploadName.
 */
package com.sysabex.backup.data

import com.sysabex.data.util.ResumableUploadResult
import io.reactivex.Single

internal class BackupFileCheckMapper(val repository: BackupRepository) : (String) -> Single<ResumableUploadResult> {
  override fun invoke(it: String): Single<ResumableUploadResult> {
    return repository.uploader.createUpload(BackupRepository.toUploadName(it))
  }
}
