/*
 * Sets the container state to ACTIVE after a successful migration response; unlike the create and
 * activate handlers, it stores no container path.
 */
package com.sysabex.backup.data

import com.sysabex.backup.BackupFeatures
import com.sysabex.backup.data.constant.ContainerState
import com.sysabex.backup.data.model.BackupInventoryResponse

internal object MigrateContainerHandler : (BackupInventoryResponse) -> Unit {
    override fun invoke(response: BackupInventoryResponse) {
        if (response.isSuccessful) {
            BackupFeatures.setState(ContainerState.ACTIVE)
        }
    }
}
