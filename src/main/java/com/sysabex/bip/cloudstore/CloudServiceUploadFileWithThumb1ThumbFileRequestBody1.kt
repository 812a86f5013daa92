/*
 * Stores the thumbnail body's offset, length and bytes in the builder's thumb fields; the bytes
 * may be null and are kept as given.
 */
package com.sysabex.bip.cloudstore

import com.sysabex.bip.cloudstore.entity.UploadFinishStateBuilder

class CloudServiceUploadFileWithThumb1ThumbFileRequestBody1(
    private val finishStateBuilder: UploadFinishStateBuilder
) : (Long, Long, ByteArray?) -> Unit {
    override fun invoke(offset: Long, length: Long, fileBytes: ByteArray?) {
        finishStateBuilder.thumbOffset = offset
        finishStateBuilder.thumbLength = length
        finishStateBuilder.thumbBytes = fileBytes
    }
}
