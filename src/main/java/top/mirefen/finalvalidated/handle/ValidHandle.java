/*
 * Base for constraint handles; it stores the described value and its annotation for subclasses'
 * valid and getGroups.
 */
package top.mirefen.finalvalidated.handle;

import java.lang.annotation.Annotation;

public abstract class ValidHandle implements ValidHandleInterface {
    protected final ValidVal validVal;
    protected final Annotation annotation;

    public ValidHandle(ValidVal validVal, Annotation annotation) {
        this.validVal = validVal;
        this.annotation = annotation;
    }
}
