package com.sysabex.backup;

import com.sysabex.bip.R;

/** The backup screens' layouts, under the name their code reads them by. */
public final class LayoutResources {
    public static final int activity_backup_migration = R.layout.activity_backup_migration;

    private LayoutResources() {
    }
}
