package com.yandex.zenkit.annotation;

import java.lang.annotation.Documented;

/** Marks the feed SDK's classes that may be made by their class name (so their names and constructors stay). */
@Documented
public @interface Reflection {
}
