/*
 * Unchecked exception carrying the failure message and the ValidVal that failed, so callers can
 * tell which property or parameter broke.
 */
package top.mirefen.finalvalidated.error;

import top.mirefen.finalvalidated.handle.ValidVal;

/**
 * 校验失败，validVal 为未通过校验的属性或参数
 */
public class ValidatedException extends RuntimeException {
    private final ValidVal validVal;

    public ValidatedException(String message, ValidVal validVal) {
        super(message);
        this.validVal = validVal;
    }

    public ValidVal getValidVal() {
        return validVal;
    }
}
