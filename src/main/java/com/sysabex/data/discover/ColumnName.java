package com.sysabex.data.discover;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the database column that an annotated field maps to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ColumnName {

    /**
     * Getter for the name of the column from database
     *
     * @return name of the column in database as {@link String}
     */
    String name();
}
