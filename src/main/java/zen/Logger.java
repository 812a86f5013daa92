package zen;

import android.util.Log;

/** A tagged logger of the feed (android.util.Log); the tag may take arguments, e.g. "List[%s]". */
public final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger create(String tag, Object... args) {
        return new Logger(args.length == 0 ? tag : String.format(tag, args));
    }

    public static Logger forTag(String tag) {
        return create(tag);
    }

    public void d(String message) {
        Log.d(tag, message);
    }
}
