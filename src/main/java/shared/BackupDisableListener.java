package shared;

/** The screen that shows the warning before the backup is turned off, and turns it off once the user confirms. */
public interface BackupDisableListener {
    /** Whether the backup is end-to-end encrypted (the warning then says so). */
    boolean isE2eEnabled();

    /** The user typed the number's last two digits and accepted: turn the backup off. */
    void onDisableBackupConfirmed();

    /** The warning closed, accepted or not. */
    void onWarningDismissed();
}
