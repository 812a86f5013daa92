/*
 * Records the uploaded file's offset, length and bytes on the finish-state builder, so a later
 * build() can include them.
 */
package com.sysabex.bip.cloudstore

import com.sysabex.bip.cloudstore.entity.UploadFinishStateBuilder

class CloudServiceUploadFile1FileRequestBody2(
    private val finishStateBuilder: UploadFinishStateBuilder
) : (Long, Long, ByteArray?) -> Unit {
    override fun invoke(offset: Long, len: Long, fileBytes: ByteArray?) {
        finishStateBuilder.fileOffset = offset
        finishStateBuilder.fileLength = len
        finishStateBuilder.fileBytes = fileBytes
    }
}
