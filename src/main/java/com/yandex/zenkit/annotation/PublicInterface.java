package com.yandex.zenkit.annotation;

import java.lang.annotation.Documented;

/** Marks the feed SDK's classes and members that the host app may use. */
@Documented
public @interface PublicInterface {
}
