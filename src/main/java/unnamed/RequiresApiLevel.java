package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class that needs at least this Android API level. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RequiresApiLevel {
    int level();
}
