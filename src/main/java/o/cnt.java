package o;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.greenrobot.eventbus.ThreadMode;

/** greenrobot EventBus's @Subscribe under its obfuscated name: marks a method that {@link cns} delivers events to; ɩ is the thread mode. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface cnt {
    ThreadMode ɩ() default ThreadMode.POSTING;
}
