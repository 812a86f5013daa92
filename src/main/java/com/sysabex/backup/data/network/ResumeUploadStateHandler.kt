/*
 * Checks a resumable-upload result and either passes it on unchanged in a Single or, when the
 * state asks for a new temporary URL, refreshes it and restarts the upload. Its return type suits
 * a flatMap on the upload's Single.
 */
package com.sysabex.backup.data.network

import com.sysabex.backup.data.BackupDataSourceProvider
import com.sysabex.backup.data.BackupRepositoryImpl
import com.sysabex.backup.data.model.BackupUploadFileModel
import com.sysabex.data.util.ResumableUploadResult
import com.sysabex.data.util.ResumableUploadState
import io.reactivex.Single
import io.reactivex.SingleSource

internal class ResumeUploadStateHandler(
	private val repository: BackupDataSourceProvider,
	private val item: BackupUploadFileModel,
	private val helper: BackupFileUploadHelper
) : (ResumableUploadResult) -> SingleSource<out ResumableUploadResult> {
	
	override fun invoke(response: ResumableUploadResult): SingleSource<out ResumableUploadResult> {
		return when (response.state) {
			// Needs the repository to be a BackupRepositoryImpl to reach updateTempUrl, and the
			// refreshed inventory then goes to ResumeUploadAfterInventory.
			ResumableUploadState.FAILED_UPDATE_TEMP_URL -> (repository as BackupRepositoryImpl).updateTempUrl()
				.flatMap { ResumeUploadAfterInventory(repository, item, helper).invoke(it) }
			else -> Single.just(response)
		}
	}
	
	
}
