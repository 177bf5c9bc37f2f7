package top.mirefen.finalvalidated.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ValidObject 的属性
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidObjectAttr {

    /**
     * 忽略的属性名，这个属性将不会被校验
     */
    String[] ignore() default {};

}
