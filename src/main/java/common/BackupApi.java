package common;

import o.cek;

/** The backup server's check: the user's backup state as text (the profile step stores it as a number). */
public interface BackupApi {
    cek<String> checkBackup();
}
