/*
 * On a successful creation response, stores the new container path under BACKUP_CONTAINER. The
 * status is set to 1 only while the container state is still NONE, so any other state leaves the
 * status untouched.
 */
package com.sysabex.backup.data

import com.sysabex.backup.BackupFeatures
import com.sysabex.backup.data.constant.ContainerState
import com.sysabex.backup.data.model.BackupInventoryResponse

internal class CreateContainerHandler(private val repo: BackupRepositoryImpl) : (BackupInventoryResponse) -> Unit {
    override fun invoke(response: BackupInventoryResponse) {
        if (response.isSuccessful) {
            repo.dataStore.put("BACKUP_CONTAINER", response.path, false, true)
            if (BackupFeatures.currentState() == ContainerState.NONE) {
                BackupFeatures.setStatus(1)
            }
        }
    }
}
