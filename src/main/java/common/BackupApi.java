package common;

import io.reactivex.Observable;

/** The backup server's check: the user's backup state as text (the profile step stores it as a number). */
public interface BackupApi {
    Observable<String> checkBackup();
}
