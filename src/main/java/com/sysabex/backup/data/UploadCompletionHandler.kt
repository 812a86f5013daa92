/*
 * Records a finished backup: when an upload result reports COMPLETED, it stores the file's
 * last-modified time and size in PreferenceStore.
 */
package com.sysabex.backup.data

import o.PreferenceStore
import com.sysabex.data.util.ResumableUploadState
import com.sysabex.data.util.ResumableUploadResult
import java.io.File

internal class UploadCompletionHandler(val file: File) : (ResumableUploadResult) -> Unit {
  override fun invoke(result: ResumableUploadResult) {
    // Any other state leaves both stored values as they were.
    if (result.state == ResumableUploadState.COMPLETED) {
      PreferenceStore.putLong("BACKUP_LAST_COMPLETED_BACKUP_DATE", file.lastModified())
      PreferenceStore.putLong("BACKUP_LAST_COMPLETED_BACKUP_SIZE", file.length())
    }
  }
}
