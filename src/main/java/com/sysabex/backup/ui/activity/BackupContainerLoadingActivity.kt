package com.sysabex.backup.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.sysabex.backup.R
import com.sysabex.backup.data.BackupRepositoryImpl
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Readies the backup's container on the backup server while it shows a waiting text: a new backup's container is made
 * and activated (or the stored one kept), a moved backup's container is migrated. Done, it answers RESULT_OK; a failure
 * tells the user and answers RESULT_CANCELED.
 */
class BackupContainerLoadingActivity : BaseBackupActivity() {

    /** Why the container is readied. */
    enum class ContainerFlow {
        CREATE, MIGRATE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_backup_container_loading)
        val flow = intent.getSerializableExtra(EXTRA_FLOW) as? ContainerFlow ?: ContainerFlow.CREATE
        compositeDisposable.add(
            Single.defer {
                val repository = BackupRepositoryImpl(applicationContext)
                if (flow == ContainerFlow.MIGRATE) repository.migrateContainer().map { it.path.orEmpty() } else repository.ensureContainer()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        setResult(RESULT_OK)
                        finish()
                    },
                    {
                        Toast.makeText(this, R.string.errorGeneric, Toast.LENGTH_LONG).show()
                        setResult(RESULT_CANCELED)
                        finish()
                    },
                ),
        )
    }

    companion object {
        private const val EXTRA_FLOW = "FLOW"

        @JvmStatic
        fun newIntent(context: Context, flow: ContainerFlow): Intent =
            Intent(context, BackupContainerLoadingActivity::class.java).putExtra(EXTRA_FLOW, flow)
    }
}
