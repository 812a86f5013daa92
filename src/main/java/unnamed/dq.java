package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** androidx.annotation.WorkerThread under its obfuscated name: the method runs off the main thread. */
@Retention(RetentionPolicy.CLASS)
public @interface dq {
}
