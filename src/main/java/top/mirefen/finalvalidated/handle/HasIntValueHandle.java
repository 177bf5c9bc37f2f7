/*
 * Checks one field or parameter against an @HasIntValue list. The constructor fixes the error text
 * once. valid reads the value through the ValidVal's ValGet, parses its toString as an int, and
 * throws ValidatedException when the value is null (unless ignoreNull) or is not in the list.
 * getGroups returns the annotation's groups.
 */
package top.mirefen.finalvalidated.handle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import top.mirefen.finalvalidated.constraints.HasIntValue;
import top.mirefen.finalvalidated.core.FinalValidatorFactory;
import top.mirefen.finalvalidated.error.ValidatedException;
import top.mirefen.finalvalidated.utils.FinalValidatorUtils;

public class HasIntValueHandle extends ValidHandle {
    private static final Logger log = LoggerFactory.getLogger(HasIntValueHandle.class);
    /**
     * Uses the annotation message if it is non-empty. Otherwise it uses the HasIntValue template
     * from FinalValidatorFactory.message, with {attrName} replaced by the tag or else by the name.
     */
    private final String errorStr;
    private final HasIntValue hasIntValue;

    public HasIntValueHandle(ValidVal validVal, HasIntValue hasIntValue) {
        super(validVal, hasIntValue);
        this.hasIntValue = hasIntValue;

        // 有错误描述信息
        if (FinalValidatorUtils.isNotEmpty(hasIntValue.message()))
            errorStr = hasIntValue.message();
            // 有tag描述，就可以这么工作
        else if (FinalValidatorUtils.isNotEmpty(validVal.getTag()))
            errorStr = FinalValidatorFactory.message.getProperty("HasIntValue")
                    .replace("{attrName}", validVal.getTag());
        else
            // 没有任何描述，就可以这么操作
            errorStr = FinalValidatorFactory.message.getProperty("HasIntValue")
                    .replace("{attrName}", validVal.getName());
    }

    @Override
    public void valid(Object target) {
        Object o = validVal.getValGet().getOrNull(target);
        if (o == null) {
            if (hasIntValue.ignoreNull())
                return;
            throw new ValidatedException(errorStr, validVal);
        }

        // 判断逻辑是否有值
        if (notHasIntValue(o)) {
            throw new ValidatedException(errorStr, validVal);
        }

    }

    private boolean notHasIntValue(Object target) {
        // 尝试转int
        try {
            // Integer 7, Long 7 and "7" all parse to 7. "7.0", or a number outside int range,
            // throws; that is logged and treated as not found.
            int t = Integer.parseInt(target.toString());
            for (int i : hasIntValue.value()) {
                if (t == i)
                    return false;
            }
            return true;
        } catch (Exception e) {
            log.warn("检查 @HasIntValue 异常: {}", e.getMessage());
            return true;
        }
    }

    @Override
    public Class<?>[] getGroups() {
        return hasIntValue.groups();
    }

}
