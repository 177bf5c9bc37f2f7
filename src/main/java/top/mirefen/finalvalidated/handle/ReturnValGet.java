/*
 * ValGet that hands its argument back unchanged; one stateless INSTANCE is shared.
 */
package top.mirefen.finalvalidated.handle;

public class ReturnValGet implements ValGet {
    public static final ReturnValGet INSTANCE = new ReturnValGet();

    @Override
    public Object getOrNull(Object obj) {
        return obj;
    }
}
