/*
 * Chooses the byte an upload resumes from: the server's offset if the file matches the last
 * recorded upload, otherwise 0 to start over.
 */
package com.sysabex.backup.data.network

import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.util.ResumableUploadResult
import com.sysabex.data.util.ResumableUploadState
import java.io.File

internal class UploadStartByteMapper(private val originalFile: File, private val helper: BackupFileUploadHelper) :
	(ResumableUploadResult) -> Long {
	
	override fun invoke(response: ResumableUploadResult): Long {
		// Resume only if the stored upload belongs to this exact version of the file
		val keyLatestUploadFileDate: Long =
			PreferenceHelper.getLong("BACKUP_LATEST_UPLOAD_FILE_DATE", 0L)
		val latestBackupDate = originalFile.lastModified()
		return when {
			// Both must hold, the lastModified time equal to the saved date and the state saying
			// more parts remain. A changed file or any other state returns 0.
			keyLatestUploadFileDate == latestBackupDate && response.state == ResumableUploadState.PART_COMPLETED_CONTINUE_NEXT_PART -> {
				helper.getUploadOffset(response.headers!!)
			}
			else -> 0L
		}
	}
}
