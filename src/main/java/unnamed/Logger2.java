package unnamed;

import android.util.Log;

/** A tagged logger of the feed SDK (android.util.Log). */
public final class Logger2 {
    private final String tag;

    private Logger2(String tag) {
        this.tag = tag;
    }

    public static Logger2 create(String tag) {
        return new Logger2(tag);
    }

    public static Logger2 forTag(String tag) {
        return create(tag);
    }

    public static Logger2 a(String tag) {
        return create(tag);
    }

    /** A debug line (its arguments formatted in when given). */
    public void b(String message, Object... args) {
        Log.d(tag, args.length == 0 ? message : String.format(message, args));
    }

    public void p(String message) {
        Log.d(tag, message);
    }

    public void d(String message) {
        Log.d(tag, message);
    }

    public void e(String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
