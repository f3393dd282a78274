// Stand-in for xUtils 3's org.xutils.db.annotation.Column, written for this app.
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();

    /** An int id column: INTEGER PRIMARY KEY AUTOINCREMENT, set back on save. */
    boolean isId() default false;
}
