package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** androidx.annotation.NonNull under its obfuscated name (dc is Nullable). */
@Retention(RetentionPolicy.CLASS)
public @interface db {
}
