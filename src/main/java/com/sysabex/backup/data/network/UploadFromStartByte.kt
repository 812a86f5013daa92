/*
 * Takes a start byte and streams part uploads for the item held in the shared AtomicReference,
 * beginning at that byte.
 */
package com.sysabex.backup.data.network

import com.sysabex.backup.data.BackupDataSourceProvider
import com.sysabex.backup.data.model.BackupUploadFileModel
import com.sysabex.data.util.ResumableUploadResult
import io.reactivex.ObservableSource
import java.util.concurrent.atomic.AtomicReference

internal class UploadFromStartByte(
	private val helper: BackupFileUploadHelper,
	private val uploadItem: AtomicReference<BackupUploadFileModel>,
	private val repository: BackupDataSourceProvider
) : (Long) -> ObservableSource<out ResumableUploadResult> {
	
	override fun invoke(startByte: Long): ObservableSource<out ResumableUploadResult> {
		val item = uploadItem.get()
		// Only the copy carries the new startByte, so the stored item keeps its own value, for
		// example 0 for a fresh upload.
		return helper.uploadPart(item.copy(startByte = startByte), repository)
	}
}
