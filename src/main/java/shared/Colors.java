package shared;

/** The theme's colour attributes (R.attr) under the name the backup dialog reads them by. */
public final class Colors extends com.sysabex.bip.R.attr {
    private Colors() {
    }
}
