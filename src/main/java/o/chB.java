package o;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class the app's object graph makes once and keeps (its singleton scope). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface chB {
}
