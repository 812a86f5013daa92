package shared;

import com.sysabex.backup.ui.widget.WarnUserBeforeDisableBackupFragmentDialog;
import com.sysabex.biputil.KeyboardUtils;

/** A posted step of a screen, picked by its index. 19: the backup warning's first digit field takes the keyboard. */
public final class IndexedRunnable implements Runnable {
    private final Object target;
    private final int index;

    public IndexedRunnable(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 19) {
            WarnUserBeforeDisableBackupFragmentDialog dialog = (WarnUserBeforeDisableBackupFragmentDialog) target;
            if (dialog.getContext() != null) {
                KeyboardUtils.showKeyboard(dialog.getContext(), dialog.phoneNumberOneField);
            }
        }
    }
}
