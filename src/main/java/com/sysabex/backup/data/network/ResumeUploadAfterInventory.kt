/*
 * Turns a finished inventory fetch into a fresh resumable upload of the captured item, so it can
 * serve as the function of a flatMap after the inventory call.
 */
package com.sysabex.backup.data.network

import com.sysabex.backup.data.BackupDataSourceProvider
import com.sysabex.backup.data.model.BackupInventoryResponse
import com.sysabex.backup.data.model.BackupUploadFileModel
import com.sysabex.data.util.ResumableUploadResult
import io.reactivex.SingleSource

internal class ResumeUploadAfterInventory(
	private val repository: BackupDataSourceProvider,
	private val item: BackupUploadFileModel,
	private val helper: BackupFileUploadHelper
) : (BackupInventoryResponse) -> SingleSource<out ResumableUploadResult> {
	
	/**
	 * The inventory value is not read. It only makes the resume wait until the inventory Single
	 * emits.
	 */
	override fun invoke(inventory: BackupInventoryResponse): SingleSource<out ResumableUploadResult> {
		return BackupFileUploadHelper.resumeUpload(repository, item, helper)
	}
	
}
