/*
 * Reacts to errors from a container update, but only an HTTP 401 has any effect and every other
 * throwable is ignored. On a 401 it tracks an unauthorized event, runs two debug-only steps,
 * cancels all WorkManager work tagged BipBackup and resets the backup through BackupFeatures.
 */
package com.sysabex.backup.data

import androidx.work.WorkManager
import com.sysabex.backup.BackupFeatures
import com.sysabex.backup.ui.debug.StickyHeaderDefaults
import com.sysabex.backup.worker.BackupDbService
import com.sysabex.backup.worker.BackupWorkerHelper
import com.sysabex.backup.worker.RestoreDBService
import com.sysabex.bip.utils.MixpanelValues
import retrofit2.HttpException

internal class UpdateContainerErrorHandler(private val repo: BackupRepositoryImpl) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        // Unauthorized: stop all backup/restore work and reset the backup state
        if (e is HttpException && e.code() == 401) {
            repo.mixpanelHelper.track(MixpanelValues.EVENT_BACKUP_UNAUTHORIZED)
            val context = repo.context
            // Each debug step runs only when its own service's debugEnabled flag is set, and the
            // two flags are checked independently of each other.
            if (RestoreDBService.debugEnabled) {
                BackupWorkerHelper.cancelAndClear(context, "cancelAndClear")
            }
            if (BackupDbService.debugEnabled) {
                StickyHeaderDefaults.logEvent(context, "cancelAndClear")
            }
            WorkManager.getInstance(context).cancelAllWorkByTag("BipBackup")
            BackupFeatures.resetBackup(context)
        }
    }
}
