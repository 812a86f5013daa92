package com.sysabex.bip.ui.backup;

import android.content.Intent;
import android.widget.Toast;

import com.sysabex.bip.R;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.data.AppAuth;

import io.reactivex.disposables.CompositeDisposable;

import o.AppDataHolder;
import o.BackupService;
import unnamed.BackupPresenter;

/**
 * The legacy backup's check screen: it shows for at least two seconds while the account's backup state is read from
 * the backup server (BackupActivity_ binds that, common.ActivityCallable). The state is stored; with no backup chosen
 * yet (-1) the backup chooser opens, else the main screen. A failed check tells the user and closes.
 */
public class BackupActivity extends BaseFragmentActivity {

    public BackupPresenter backupPresenter;

    /** The screen's subscriptions, ended with it. */
    protected final CompositeDisposable disposables = compositeDisposable;

    /** The backup server's state of the account (blocking; run off the main thread). */
    public int readBackupState() {
        return new BackupService(getApplicationContext(), new AppAuth(getApplicationContext())).getBackupState().blockingGet();
    }

    public void onBackupState(int state) {
        AppDataHolder.setBackupState(state);
        if (state == -1) {
            BackupChooseActivity_.createBuilder(this).start();
        } else {
            startActivity(new Intent(this, BiPActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
    }

    public void onBackupStateError(Throwable error) {
        AppLogger.info("BackupActivity", "backup state check failed: " + error.getMessage());
        Toast.makeText(this, R.string.server_error, Toast.LENGTH_LONG).show();
        finish();
    }
}
