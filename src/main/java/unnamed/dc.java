package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** androidx.annotation.Nullable under its obfuscated name. */
@Retention(RetentionPolicy.CLASS)
public @interface dc {
}
