/*
 * Runtime annotation for fields and parameters listing the int values a member may hold;
 * HasIntValueHandle reads its values, null rule, message and groups.
 */
package top.mirefen.finalvalidated.constraints;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface HasIntValue {

    // With the empty default no number matches, so every non-null value fails.
    int[] value() default {};

    boolean ignoreNull() default false;

    String message() default "";

    String tag() default "";

    Class<?>[] groups() default {};

}
