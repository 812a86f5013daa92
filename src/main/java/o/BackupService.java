package o;

import com.sysabex.biputil.PreferenceHelper;

import io.reactivex.Observable;

/** The user's backup state as the backup server last told it (kept in the settings; -1: the user must choose). */
public class BackupService {
    public Observable<String> getBackupState() {
        return Observable.fromCallable(() -> String.valueOf(
                PreferenceHelper.getPreferences(com.sysabex.bip.BipApplication.getAppContext()).getInt("backup_state", 0)));
    }
}
