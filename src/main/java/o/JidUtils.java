package o;

/** The JID helpers under the name the made-up package imports use; see com.sysabex.data.util.JidUtils. */
public final class JidUtils extends com.sysabex.data.util.JidUtils {

    private JidUtils() {
    }
}
