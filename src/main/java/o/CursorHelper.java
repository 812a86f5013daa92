package o;

import com.sysabex.biputil.CursorUtils;

/** The null-safe cursor reads (CursorUtils) under the name some screens use. */
public class CursorHelper extends CursorUtils {

    protected CursorHelper() {
    }
}
