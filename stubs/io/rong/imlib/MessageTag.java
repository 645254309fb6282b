/*
 * Stand-in for the RongCloud IMLib annotation io.rong.imlib.MessageTag: names a message content type.
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Stored and counted as unread. */
    int ISCOUNTED = 3;

    String value();

    int flag() default 0;
}
