package shared;

/** The app's strings (R.string) under the name the backup dialog reads them by. */
public final class Strings extends com.sysabex.bip.R.string {
    private Strings() {
    }
}
