package com.sysabex.backup;

import com.sysabex.bip.R;

/** The backup screens' view ids, under the name their code reads them by. */
public final class IdResources {
    public static final int backupMigrationDescription = R.id.backupMigrationDescription;
    public static final int backupMigrationTitle = R.id.backupMigrationTitle;
    public static final int migrateButtonCard = R.id.migrateButtonCard;
    public static final int remindLater = R.id.remindLater;
    public static final int moreDetails = R.id.moreDetails;

    private IdResources() {
    }
}
