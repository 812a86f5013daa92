/*
 * Returns a new array of the four delivery-info column names on every call.
 */
package com.sysabex.backup.data.local

internal object BackupDeliveryInfoEntryProjectionAll : Function0<Array<String>> {
    override public operator fun invoke(): Array<String> =
    arrayOf("txnid","jid","deliver_date","display_date")
}
