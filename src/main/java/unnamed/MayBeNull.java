package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value or return that may be null. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface MayBeNull {
}
