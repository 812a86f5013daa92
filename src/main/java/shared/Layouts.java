package shared;

/** The app's layouts (R.layout) under the name the backup dialog inflates them by. */
public final class Layouts extends com.sysabex.bip.R.layout {
    private Layouts() {
    }
}
