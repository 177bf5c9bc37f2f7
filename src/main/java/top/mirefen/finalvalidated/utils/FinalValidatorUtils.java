/*
 * Reflection helpers: a null-or-empty string check, and a lookup of a field's public getter that
 * throws an unchecked exception when none is found.
 */
package top.mirefen.finalvalidated.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FinalValidatorUtils {

    public static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }

    /**
     * 属性的 public getter：getX，boolean 为 isX
     */
    public static Method findGetterMethod(Field field) {
        String name = field.getName();
        // Only primitive boolean uses the is prefix: a field named active gives isActive, but a
        // Boolean field gives getActive.
        String getterName = (field.getType() == boolean.class ? "is" : "get")
                + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        try {
            return field.getDeclaringClass().getMethod(getterName);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("未找到 getter 方法: " + field.getDeclaringClass().getName() + "." + getterName, e);
        }
    }
}
