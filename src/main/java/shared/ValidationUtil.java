package shared;

import java.util.Collections;
import java.util.List;

/** The phone number checks the backup's number confirmation reads; none is named in the tree, so the list is empty. */
public final class ValidationUtil {
    public static final List<Object> RULES = Collections.emptyList();

    private ValidationUtil() {
    }
}
