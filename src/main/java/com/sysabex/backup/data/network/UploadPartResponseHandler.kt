/*
 * Decides what follows each uploaded part: upload the next part, refresh the temporary URL and
 * retry the same part, or emit the result as a one-item Observable and stop.
 */
package com.sysabex.backup.data.network

import com.sysabex.backup.data.BackupDataSourceProvider
import com.sysabex.backup.data.BackupRepositoryImpl
import com.sysabex.backup.data.model.BackupUploadFileModel
import com.sysabex.data.util.ResumableUploadResult
import com.sysabex.data.util.ResumableUploadState
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class UploadPartResponseHandler(
	private val repository: BackupDataSourceProvider,
	private val item: BackupUploadFileModel,
	private val helper: BackupFileUploadHelper
) : (ResumableUploadResult) -> ObservableSource<out ResumableUploadResult> {
	
	override fun invoke(response: ResumableUploadResult): ObservableSource<out ResumableUploadResult> {
		return when (response.state) {
			ResumableUploadState.PART_COMPLETED_CONTINUE_NEXT_PART -> {
				// The next part starts at the header offset with its number raised by one, so part
				// 3 with offset 10485760 becomes part 4 from byte 10485760. The headers must be
				// non-null here.
				helper.uploadPart(
					item.copy(
						startByte = helper.getUploadOffset(response.headers!!),
						partNumber = item.partNumber + 1
					), repository
				)
			}
			// Retries the same part after the refresh, which needs the repository to be a
			// BackupRepositoryImpl.
			ResumableUploadState.FAILED_UPDATE_TEMP_URL -> (repository as BackupRepositoryImpl).updateTempUrl()
				.flatMapObservable { UploadPartAfterInventory(repository, item, helper).invoke(it) }
			else -> Observable.just(response)
		}
	}
	
	
}
