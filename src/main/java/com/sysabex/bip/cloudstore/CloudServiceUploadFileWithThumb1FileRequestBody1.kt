/*
 * Stores the main file's offset, length and bytes in the builder's file fields, not its thumb
 * fields, ready for build().
 */
package com.sysabex.bip.cloudstore

import com.sysabex.bip.cloudstore.entity.UploadFinishStateBuilder

class CloudServiceUploadFileWithThumb1FileRequestBody1(
    private val finishStateBuilder: UploadFinishStateBuilder
) : (Long, Long, ByteArray?) -> Unit {
    override fun invoke(offset: Long, length: Long, fileBytes: ByteArray?) {
        finishStateBuilder.fileOffset = offset
        finishStateBuilder.fileLength = length
        finishStateBuilder.fileBytes = fileBytes
    }
}
