package com.sysabex.backup;

/** Marks the messaging presenter as the party the backup works with; it declares no callback. */
public interface BackupListener {
}
