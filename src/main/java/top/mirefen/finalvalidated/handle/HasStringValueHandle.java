/*
 * Checks one field or parameter against an @HasStringValue list. The constructor fixes the error
 * text once. valid reads the value through the ValidVal's ValGet, compares its toString with each
 * allowed string, and throws ValidatedException on null (unless ignoreNull) or when nothing
 * matches. getGroups returns the annotation's groups.
 */
package top.mirefen.finalvalidated.handle;

import top.mirefen.finalvalidated.constraints.HasStringValue;
import top.mirefen.finalvalidated.core.FinalValidatorFactory;
import top.mirefen.finalvalidated.error.ValidatedException;
import top.mirefen.finalvalidated.utils.FinalValidatorUtils;

public class HasStringValueHandle extends ValidHandle {
    /**
     * Uses the annotation message if it is non-empty. Otherwise it uses the HasStringValue
     * template from FinalValidatorFactory.message, with {attrName} replaced by the tag or else by
     * the name.
     */
    private final String errorStr;
    private final HasStringValue hasStringValue;

    public HasStringValueHandle(ValidVal validVal, HasStringValue hasStringValue) {
        super(validVal, hasStringValue);
        this.hasStringValue = hasStringValue;

        // 有错误描述信息
        if (FinalValidatorUtils.isNotEmpty(hasStringValue.message()))
            errorStr = hasStringValue.message();
            // 有tag描述，就可以这么工作
        else if (FinalValidatorUtils.isNotEmpty(validVal.getTag()))
            errorStr = FinalValidatorFactory.message.getProperty("HasStringValue")
                    .replace("{attrName}", validVal.getTag());
        else
            // 没有任何描述，就可以这么操作
            errorStr = FinalValidatorFactory.message.getProperty("HasStringValue")
                    .replace("{attrName}", validVal.getName());
    }

    @Override
    public void valid(Object target) {
        Object o = validVal.getValGet().getOrNull(target);
        if (o == null) {
            if (hasStringValue.ignoreNull())
                return;
            throw new ValidatedException(errorStr, validVal);
        }

        // 判断逻辑是否有值
        if (notHasStringValue(o)) {
            throw new ValidatedException(errorStr, validVal);
        }

    }

    private boolean notHasStringValue(Object target) {
        // The value's toString is what gets compared, so with values {"1"} an Integer 1 passes,
        // and with ignoreCase "ABC" matches "abc".
        String t = target.toString();
        for (String s : hasStringValue.value()) {
            if (hasStringValue.ignoreCase()) {
                if (s.equalsIgnoreCase(t))
                    return false;
            } else {
                if (s.equals(t))
                    return false;
            }
        }

        // Also reached when value() is empty, so an empty list rejects every non-null value.
        return true;
    }

    @Override
    public Class<?>[] getGroups() {
        return hasStringValue.groups();
    }
}
