package o;

import android.app.AlertDialog;
import android.content.Context;

import com.sysabex.bip.R;

/** Asks how long to mute the selected chats (8 hours, 1 day, 1 week) and hands the hours on. */
public final class ContextTaskRunner {
    private static final int[] HOURS = {8, 24, 24 * 7};

    private ContextTaskRunner() {
    }

    public static AlertDialog run(Context context, ContextTaskCallback callback) {
        CharSequence[] choices = {
                context.getString(R.string.mute_eight_hours),
                context.getString(R.string.mute_one_day),
                context.getString(R.string.mute_one_week)};
        return new AlertDialog.Builder(context).setItems(choices, (dialog, which) -> callback.onChosen(HOURS[which])).show();
    }
}
