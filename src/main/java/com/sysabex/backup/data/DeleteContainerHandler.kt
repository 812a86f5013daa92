/*
 * On a successful deletion response, removes the stored BACKUP_CONTAINER entry and sets the
 * container state to NONE; a failed response leaves both as they were.
 */
package com.sysabex.backup.data

import com.sysabex.backup.BackupFeatures
import com.sysabex.backup.data.constant.ContainerState
import com.sysabex.backup.data.model.BackupInventoryResponse

internal class DeleteContainerHandler(private val repo: BackupRepositoryImpl) : (BackupInventoryResponse) -> Unit {
    override fun invoke(response: BackupInventoryResponse) {
        if (response.isSuccessful) {
            repo.dataStore.remove("BACKUP_CONTAINER", true)
            BackupFeatures.setState(ContainerState.NONE)
        }
    }
}
