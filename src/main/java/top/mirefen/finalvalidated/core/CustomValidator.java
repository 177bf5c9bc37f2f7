/*
 * Declares a type check plus a validation step that records problems in Spring's Errors.
 */
package top.mirefen.finalvalidated.core;

import org.springframework.validation.Errors;

/**
 * 自定义验证器
 */
public interface CustomValidator {
    boolean supports(Class<?> clazz);

    void validate(Object target, Errors errors);
}
