package o;

import android.content.DialogInterface;

/** The microphone settings dialog closed: the call another app asked for is dropped. */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public DialogDismissListener(Object activity, int kind) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        CallState.remoteAppExtraMsisdn = null;
        CallState.remoteAppCallType = null;
    }
}
