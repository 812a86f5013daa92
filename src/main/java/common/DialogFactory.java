package common;

import android.widget.Toast;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.biputil.ui.dialogs.ToastDialog;

/**
 * Toast messages made from the app's context, for code without a screen of its own (duration 0 short, 1 long):
 * the make/create forms give the message to show (or keep, to check on or cancel later), the show forms show it.
 */
public class DialogFactory extends ToastDialog {

    /** The same toast, under the name some callers show it by. */
    public final Toast dialog;

    public DialogFactory(CharSequence text, int duration) {
        super(AppContextHolder.getContext(), text, duration);
        this.dialog = toast;
    }

    public static DialogFactory makeText(CharSequence text, int duration) {
        return new DialogFactory(text, duration);
    }

    public static DialogFactory makeToast(CharSequence text, int duration) {
        return makeText(text, duration);
    }

    public static DialogFactory create(CharSequence text, int duration) {
        return makeText(text, duration);
    }

    public static DialogFactory make(int textRes, int duration) {
        return makeText(AppContextHolder.getContext().getString(textRes), duration);
    }

    public static void showText(CharSequence text, int duration) {
        makeText(text, duration).show();
    }

    public static void showResource(int textRes, int duration) {
        make(textRes, duration).show();
    }

    public static void showToast(int textRes, int duration) {
        showResource(textRes, duration);
    }
}
