/*
 * Returns a new array of the seven media_info column names, with id first, on each call.
 */
package com.sysabex.backup.data.local

internal object BackupMediaInfoEntryProjectionAll : Function0<Array<String>> {
    override public operator fun invoke(): Array<String> =
    arrayOf("id","url","enc_key","hmac_key","file_hash","thumb_url","thumb_hash")
}
