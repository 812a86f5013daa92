package o;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.entities.Webip.groupLink.BaseWebipResponse;

import common.Logger;
import io.reactivex.functions.Consumer;

/**
 * The main screen's callbacks by number, one class for the kinds the screen hands out: stream results (accept),
 * intents (handle), dialog buttons (onClick), after-update checks (onVersionUpdate) and configuration checks (run).
 */
public class ActivityHandler implements Consumer<Object>, IntentHandler, DialogInterface.OnClickListener,
        ConfigChangeManager.VersionUpdateListener, Runnable {
    private static final String TAG = "BipActivity";
    private final BiPActivity activity;
    private final int kind;

    public ActivityHandler(BiPActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 1: // a group joined with a code
                BiPActivity.handleGroupJoinResponse(activity, (BaseWebipResponse) value);
                break;
            case 2:
            case 5:
            case 9:
                Throwable error = value instanceof Throwable ? (Throwable) value : null;
                if (kind == 5) {
                    activity.handleBackupError(error);
                } else {
                    Logger.e(TAG, "request failed (" + kind + ")", error);
                }
                break;
            case 4: // the backup state the server gave
                activity.handleBackupState(String.valueOf(value));
                break;
            default:
                Logger.i(TAG, "result (" + kind + "): " + value);
                break;
        }
    }

    @Override
    public boolean handle(Intent intent) {
        if (kind == 6) {
            return BiPActivity.handleChannelJoinDeepLink(activity, intent);
        }
        return false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) { // the app's settings, where the user can grant the microphone
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
        dialog.dismiss();
    }

    @Override
    public boolean onVersionUpdate(int oldVersion, int newVersion) {
        return kind == 1 && BiPActivity.checkTosOnVersionUpdate(activity, oldVersion, newVersion);
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.runOnUiThread(() -> BiPActivity.showBatteryOptimizationPopup(activity));
        }
    }
}
