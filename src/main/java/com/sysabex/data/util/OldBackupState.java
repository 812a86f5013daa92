package com.sysabex.data.util;

/** A chat's state toward the old backup (the SMS chat is never backed up there). */
public enum OldBackupState {
    OLD_BACKUP_STATE_DISABLED(-1);

    private final int id;

    OldBackupState(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
