/*
 * After a precheck emits, starts the resumable upload for the item held in the shared
 * AtomicReference at that moment.
 */
package com.sysabex.backup.data.network

import com.sysabex.backup.data.BackupDataSourceProvider
import com.sysabex.backup.data.model.BackupUploadFileModel
import com.sysabex.data.util.ResumableUploadResult
import io.reactivex.SingleSource
import java.util.concurrent.atomic.AtomicReference

internal class UploadAfterPrecheck(
	private val helper: BackupFileUploadHelper,
	private val uploadItem: AtomicReference<BackupUploadFileModel>,
	private val repository: BackupDataSourceProvider
) : (Boolean) -> SingleSource<out ResumableUploadResult> {
	
	/**
	 * The precheck flag is not consulted, so true and false both lead to resumeUpload.
	 */
	override fun invoke(precheckPassed: Boolean): SingleSource<out ResumableUploadResult> {
		// Reading here picks up any item set into the reference after construction.
		val item = uploadItem.get()
		return BackupFileUploadHelper.resumeUpload(repository, item, helper)
	}
	
}
