/*
 * On a successful inventory response, saves the returned path under BACKUP_CONTAINER and marks the
 * container state ACTIVE; a failed response changes nothing.
 */
package com.sysabex.backup.data

import com.sysabex.backup.BackupFeatures
import com.sysabex.backup.data.constant.ContainerState
import com.sysabex.backup.data.model.BackupInventoryResponse

internal class ActivateContainerHandler(private val repo: BackupRepositoryImpl) : (BackupInventoryResponse) -> Unit {

    override fun invoke(response: BackupInventoryResponse) {
        if (response.isSuccessful) {
            repo.dataStore.put("BACKUP_CONTAINER", response.path, false, true)
            BackupFeatures.setState(ContainerState.ACTIVE)
        }
    }
}
