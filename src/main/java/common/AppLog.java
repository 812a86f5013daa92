package common;

/** The static log calls (common.Logger, written to android.util.Log) under the name some files import. */
public class AppLog extends Logger {

    protected AppLog() {
    }
}
