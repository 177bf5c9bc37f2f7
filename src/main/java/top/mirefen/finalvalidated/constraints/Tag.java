/*
 * Runtime annotation for fields and parameters carrying a single string value, empty by default.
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
public @interface Tag {

    String value() default "";

}
