/*
 * Saves the container path from a successful update response under BACKUP_CONTAINER; it changes
 * neither the container state nor the status.
 */
package com.sysabex.backup.data

import com.sysabex.backup.data.model.BackupInventoryResponse

internal class UpdateContainerHandler(private val repo: BackupRepositoryImpl) : (BackupInventoryResponse) -> Unit {

    override fun invoke(response: BackupInventoryResponse) {
        if (response.isSuccessful) {
            repo.dataStore.put("BACKUP_CONTAINER", response.path, false, true)
        }
    }
}
