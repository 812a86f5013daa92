package o;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The event bus's Subscribe under an obfuscated name: the method gets the events of its one parameter's type, on the thread ˎ names. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface aaB {
    ThreadMode ˎ() default ThreadMode.POSTING;
}
