package common;

import android.text.format.Formatter;

import com.sysabex.bip.AppContextHolder;

/** A byte count as the trim bar shows its size estimate ("2.0 MB"). */
public final class SizeFormatter {
    private SizeFormatter() {
    }

    public static String format(long bytes) {
        return Formatter.formatShortFileSize(AppContextHolder.getContext(), bytes);
    }
}
