/*
 * Reads a field's value by invoking the getter that FinalValidatorUtils finds for it; the getter
 * is resolved once, in the constructor.
 */
package top.mirefen.finalvalidated.handle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import top.mirefen.finalvalidated.utils.FinalValidatorUtils;

public class MethodValGet implements ValGet {
    private final Method getter;

    public MethodValGet(Field field) {
        this.getter = FinalValidatorUtils.findGetterMethod(field);
    }

    @Override
    public Object getOrNull(Object obj) {
        // A null owner yields null, which the handles treat as a missing value. Invocation
        // failures are rethrown unchecked, naming the getter's class and method.
        if (obj == null) {
            return null;
        }
        try {
            return getter.invoke(obj);
        } catch (Exception e) {
            throw new RuntimeException("通过方法取值失败: " + getter.getDeclaringClass().getName() + "." + getter.getName(), e);
        }
    }
}
