package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** androidx.annotation.VisibleForTesting under its obfuscated name. */
@Retention(RetentionPolicy.CLASS)
public @interface dp {
}
