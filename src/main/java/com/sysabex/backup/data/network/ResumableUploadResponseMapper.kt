/*
 * Maps an upload response into a ResumableUploadResult whose state comes from the helper, with
 * progress always 0 and endValueOfByte always -1.
 */
package com.sysabex.backup.data.network

import com.sysabex.data.util.ResumableUploadResult
import com.sysabex.data.util.ResumableUploadState
import okhttp3.ResponseBody
import retrofit2.Response

internal class ResumableUploadResponseMapper(private val helper: BackupFileUploadHelper) :
	(Response<ResponseBody>) -> ResumableUploadResult {
	override fun invoke(response: Response<ResponseBody>): ResumableUploadResult {
		val uploadState = helper.getUploadState(response)
		// Only PART_COMPLETED_CONTINUE_NEXT_PART reads a start byte, through getUploadOffset on
		// the headers, and every other state starts at 0.
		return ResumableUploadResult(
			state = uploadState,
			startValueOfByte = if (uploadState == ResumableUploadState.PART_COMPLETED_CONTINUE_NEXT_PART) helper.getUploadOffset(
				response.headers()
			) else 0L,
			endValueOfByte = -1L,
			progressInPercentage = 0,
			headers = response.headers()
		)
	}
}
