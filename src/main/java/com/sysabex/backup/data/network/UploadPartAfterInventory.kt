/*
 * Once an inventory fetch completes, uploads a part of the captured item with its startByte and
 * partNumber as they were before the refresh.
 */
package com.sysabex.backup.data.network

import com.sysabex.backup.data.BackupDataSourceProvider
import com.sysabex.backup.data.model.BackupInventoryResponse
import com.sysabex.backup.data.model.BackupUploadFileModel
import com.sysabex.data.util.ResumableUploadResult
import io.reactivex.ObservableSource

internal class UploadPartAfterInventory(
	private val repository: BackupDataSourceProvider,
	private val item: BackupUploadFileModel,
	private val helper: BackupFileUploadHelper
) : (BackupInventoryResponse) -> ObservableSource<out ResumableUploadResult> {
	
	/**
	 * The inventory value is not read. It only orders the retry after the URL refresh.
	 */
	override fun invoke(inventory: BackupInventoryResponse): ObservableSource<out ResumableUploadResult> {
		return helper.uploadPart(item, repository)
	}
	
}
