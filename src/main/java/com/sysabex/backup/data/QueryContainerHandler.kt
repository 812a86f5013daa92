/*
 * Copies the status from a successful query response into BackupFeatures, using 0 when the
 * response carries no status.
 */
package com.sysabex.backup.data

import com.sysabex.backup.BackupFeatures
import com.sysabex.backup.data.model.BackupInventoryResponse

internal object QueryContainerHandler : (BackupInventoryResponse) -> Unit {
    override fun invoke(response: BackupInventoryResponse) {
        if (response.isSuccessful) {
            BackupFeatures.setStatus(response.status ?: 0)
        }
    }
}
