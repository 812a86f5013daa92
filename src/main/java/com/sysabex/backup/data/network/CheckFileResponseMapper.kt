/*
 * Turns a check-file response into a finished ResumableUploadResult, with progress fixed at 100
 * and a byte range from 0 to the response's Content-Length.
 */
package com.sysabex.backup.data.network

import com.sysabex.data.util.ResumableUploadResult
import okhttp3.internal.toLongOrDefault
import retrofit2.Response

internal class CheckFileResponseMapper(private val helper: BackupFileUploadHelper) :
	(Response<Void>) -> ResumableUploadResult {
	
	override fun invoke(response: Response<Void>): ResumableUploadResult {
		// A missing header gives null and a non-numeric one gives 0, so both end up as
		// endValueOfByte 0.
		val endValue = response.headers()["Content-Length"]?.toLongOrDefault(0L)
		return ResumableUploadResult(
			state = helper.getUploadState(response),
			startValueOfByte = 0L,
			endValueOfByte = endValue ?: 0L,
			progressInPercentage = 100,
			headers = response.headers()
		)
	}
}
