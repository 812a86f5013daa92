/*
 * Consumes each emitted cursor by passing it, together with the held callbacks object, to that
 * object's static setAdapterCursor.
 */
package common;

import android.database.Cursor;

import io.reactivex.functions.Consumer;

/** Hands the prepared cursor to the message info's list (BaseMessageInfoActivity$1.setAdapterCursor). */
public final class SetAdapterCursorConsumer implements Consumer<Cursor> {
    private final com.sysabex.bip.ui.chat.BaseMessageInfoActivity$1 callbacks;

    public SetAdapterCursorConsumer(com.sysabex.bip.ui.chat.BaseMessageInfoActivity$1 callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void accept(Cursor cursor) {
        // The cursor goes straight on from here, and this consumer never closes it.
        com.sysabex.bip.ui.chat.BaseMessageInfoActivity$1.setAdapterCursor(callbacks, cursor);
    }
}
