/*
 * Runtime annotation for fields and parameters listing the strings a member may equal;
 * HasStringValueHandle reads its values, null rule, message and groups.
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
public @interface HasStringValue {

    String[] value() default {};

    boolean ignoreNull() default false;

    // Switches the handle's comparison from equals to equalsIgnoreCase.
    boolean ignoreCase() default false;

    String message() default "";

    String tag() default "";

    Class<?>[] groups() default {};

}
