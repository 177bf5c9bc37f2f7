/*
 * Extracts the value to check from a target object; the result may be null.
 */
package top.mirefen.finalvalidated.handle;

public interface ValGet {
    Object getOrNull(Object obj);
}
