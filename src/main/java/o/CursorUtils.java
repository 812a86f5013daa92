package o;

/** The cursor helpers under the name o.* importers use. */
public class CursorUtils extends com.sysabex.biputil.CursorUtils {
}
