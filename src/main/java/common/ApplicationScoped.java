package common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** The app graph's scope: one instance for the whole process (ChannelManager keeps its own through getInstance). */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationScoped {
}
