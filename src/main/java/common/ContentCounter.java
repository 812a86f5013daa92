package common;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.data.ChatProvider;

import io.reactivex.Observable;

/** Counts stored rows, now and as they change. */
public final class ContentCounter {
    private ContentCounter() {
    }

    /**
     * Whether the message with this packet id is stored: once at once, then again on every change of the messages
     * (mode: the screen's chat mode; every mode keeps its messages in the one table).
     */
    public static Observable<Boolean> observeExists(int mode, String packetId) {
        return Observable.create(emitter -> {
            ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    emitter.onNext(exists(packetId));
                }
            };
            BipApplication.getBipApplication().getContentResolver().registerContentObserver(ChatProvider.MESSAGES_URI, true, observer);
            emitter.setCancellable(() -> BipApplication.getBipApplication().getContentResolver().unregisterContentObserver(observer));
            emitter.onNext(exists(packetId));
        });
    }

    private static boolean exists(String packetId) {
        try (Cursor c = BipApplication.getBipApplication().getContentResolver().query(ChatProvider.MESSAGES_URI,
                new String[]{"pid"}, "pid = ?", new String[]{packetId}, null)) {
            return c != null && c.moveToFirst();
        }
    }
}
