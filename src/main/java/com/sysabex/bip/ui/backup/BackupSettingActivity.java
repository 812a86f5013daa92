package com.sysabex.bip.ui.backup;

import com.sysabex.backup.ui.widget.WarnUserBeforeDisableBackupFragmentDialog;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.ui.base.components.BipSwitchButton;

import o.AppDataHolder;
import shared.BackupDisableListener;

/**
 * The legacy backup's switch (backup state 1 on, 0 off). Turning it off asks for the number's last two digits first
 * (WarnUserBeforeDisableBackupFragmentDialog). BackupSettingActivity_ sets the layout, binds the switch and its click,
 * then calls setupViews().
 */
public class BackupSettingActivity extends BaseFragmentActivity implements BackupDisableListener {

    protected BipSwitchButton backupSwitch;

    /** The switch shows the stored backup state. */
    void setupViews() {
        backupSwitch.setChecked(AppDataHolder.getBackupState() == 1);
    }

    /** On turns the backup on; off waits for the user's confirmation. */
    void toggleBackup() {
        if (backupSwitch.isChecked()) {
            AppDataHolder.setBackupState(1);
            return;
        }
        backupSwitch.setChecked(true);
        new WarnUserBeforeDisableBackupFragmentDialog().show(getSupportFragmentManager(), "WarnUserBeforeDisableBackup");
    }

    @Override
    public boolean isE2eEnabled() {
        return false;
    }

    @Override
    public void onDisableBackupConfirmed() {
        AppDataHolder.setBackupState(0);
    }

    @Override
    public void onWarningDismissed() {
        setupViews();
    }
}
