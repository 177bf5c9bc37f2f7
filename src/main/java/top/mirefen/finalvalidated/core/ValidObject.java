/*
 * Runtime annotation for parameters and fields holding two class arrays, value and groups, both
 * empty by default.
 */
package top.mirefen.finalvalidated.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识该对象的属性需要校验
 */
@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ValidObject {
    Class<?>[] value() default {};

    Class<?>[] groups() default {};
}
