package common;

import android.database.Cursor;

import java.util.concurrent.Callable;

/** Prepares a loaded cursor for the message list off the main thread (BaseMessageInfoActivity$1.prepareCursor). */
public final class PrepareCursorCallable implements Callable<Cursor> {
    private final Cursor cursor;

    public PrepareCursorCallable(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public Cursor call() {
        return com.sysabex.bip.ui.chat.BaseMessageInfoActivity$1.prepareCursor(cursor);
    }
}
