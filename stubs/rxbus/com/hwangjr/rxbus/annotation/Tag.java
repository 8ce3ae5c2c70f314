// Stand-in for RxBus (com.hwangjr.rxbus): names the tag a subscriber method listens to.
package com.hwangjr.rxbus.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Tag {
    /** The tag of events posted without one. */
    String DEFAULT = "rxbus_default_tag";

    String value() default DEFAULT;
}
