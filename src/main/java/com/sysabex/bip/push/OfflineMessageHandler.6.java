package com.sysabex.bip.push;

import android.content.Context;
import com.google.common.base.Optional;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import o.BasePushHandler;
import o.PendingMessage;
import o.PushNotification;

public class OfflineMessageHandler extends BasePushHandler {

    private static final ConcurrentHashMap<Integer, HashMap<String, PendingMessage>> activeBySlot;

    private static final int MAX_PENDING;
    private static char[] charBuffer;
    private static long decodeSeed;
    static int counter = 1;
    static int index;

    static void initDecodeTables() {
        try {
            char[] decoded = new char[3695];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(decoded, 0, 3695);
            charBuffer = decoded;
            decodeSeed = -6680817300387059709L;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static Optional tryLoad(final Context context, final String meta, final PushNotification message) {
        try {
            int first = counter + 33;
            index = first % 128;
            boolean firstOdd = first % 2 != 0;
            Optional result = loadBitmap(context, meta, message);
            if (firstOdd) {
                int trap = 55 / 0;
            }
            int second = counter + 123;
            index = second % 128;
            if (second % 2 != 0) {
                int trap = 52 / 0;
                return result;
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
