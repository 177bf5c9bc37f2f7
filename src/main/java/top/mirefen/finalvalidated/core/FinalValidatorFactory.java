/*
 * Validates objects and method arguments against annotation constraints and throws
 * ValidatedException at the first failure. For each class or method it builds a list of Attr
 * entries once and caches it in a concurrent map. Each entry holds its constraint handles, an
 * optional @ValidObject and that annotation's custom validators. Validation runs an entry's
 * handles first. For @ValidObject members it then validates the value's own fields recursively and
 * runs each custom validator that supports the value.
 */
package top.mirefen.finalvalidated.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.ObjectError;

import top.mirefen.finalvalidated.constraints.HasIntValue;
import top.mirefen.finalvalidated.constraints.HasStringValue;
import top.mirefen.finalvalidated.constraints.Tag;
import top.mirefen.finalvalidated.error.ValidatedException;
import top.mirefen.finalvalidated.handle.HasIntValueHandle;
import top.mirefen.finalvalidated.handle.HasStringValueHandle;
import top.mirefen.finalvalidated.handle.MethodValGet;
import top.mirefen.finalvalidated.handle.ReturnValGet;
import top.mirefen.finalvalidated.handle.ValidHandleInterface;
import top.mirefen.finalvalidated.handle.ValidVal;
import top.mirefen.finalvalidated.utils.FinalValidatorUtils;

/**
 * 校验入口：validate 校验对象的属性，validateParameters 校验方法的参数
 */
public class FinalValidatorFactory {

    /**
     * 错误描述模板，{attrName} 为属性名或 tag
     */
    public static final Properties message = new Properties();

    // 每个类、每个方法的校验处理只构建一次
    private static final Map<Class<?>, List<Attr>> classAttrs = new ConcurrentHashMap<>();
    private static final Map<Method, List<Attr>> methodAttrs = new ConcurrentHashMap<>();

    static {
        // The templates load once, when the class initialises. An IOException becomes
        // ExceptionInInitializerError, which leaves the class unusable for the rest of the run.
        try (InputStream in = FinalValidatorFactory.class.getResourceAsStream("/finalvalidated-message.properties")) {
            message.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * 第一个不通过的校验抛出 ValidatedException
     */
    public static void validate(Object target, Class<?>... groups) {
        // Uses the runtime class, so subclass fields are checked even when the target is held as a
        // supertype.
        validFields(target, target.getClass(), groups);
    }

    public static void validateParameters(Method method, Object[] args, Class<?>... groups) {
        // buildParameters makes one entry per parameter, annotated or not, so index i lines up
        // with args[i]. args therefore needs at least as many elements as the method has
        // parameters.
        List<Attr> attrs = methodAttrs.computeIfAbsent(method, FinalValidatorFactory::buildParameters);
        for (int i = 0; i < attrs.size(); i++) {
            valid(attrs.get(i), args[i], groups, true);
        }
    }

    private static void validFields(Object owner, Class<?> clazz, Class<?>[] groups) {
        for (Attr attr : classAttrs.computeIfAbsent(clazz, FinalValidatorFactory::buildFields)) {
            // owner 为 null 时不再深入 @ValidObject，包含自身类型的类也能结束
            valid(attr, owner, groups, owner != null);
        }
    }

    private static void valid(Attr attr, Object owner, Class<?>[] groups, boolean followValidObject) {
        for (ValidHandleInterface handle : attr.handles) {
            if (inGroups(handle.getGroups(), groups))
                handle.valid(owner);
        }
        // Nested validation needs following to be enabled, a @ValidObject on the member and a
        // matching group. Otherwise only the handles above apply.
        if (!followValidObject || attr.validObject == null || !inGroups(attr.validObject.groups(), groups))
            return;

        Object value = attr.validVal.getValGet().getOrNull(owner);
        // 值为 null 时按声明类型校验，由各约束的 ignoreNull 决定
        validFields(value, value == null ? attr.validVal.getClazz() : value.getClass(), groups);
        if (value == null)
            return;
        // Custom validators see only a non-null value whose fields have already passed and whose
        // runtime class they support. The first error of the first failing validator is thrown,
        // using its default message or, when that is null, its code.
        for (CustomValidator validator : attr.validators) {
            if (!validator.supports(value.getClass()))
                continue;
            BeanPropertyBindingResult errors = new BeanPropertyBindingResult(value, attr.validVal.getName());
            validator.validate(value, errors);
            if (errors.hasErrors()) {
                ObjectError error = errors.getAllErrors().get(0);
                String msg = error.getDefaultMessage() != null ? error.getDefaultMessage() : error.getCode();
                throw new ValidatedException(msg, attr.validVal);
            }
        }
    }

    /**
     * 约束没有分组时总是校验，否则其中一个分组在请求的分组中才校验
     */
    private static boolean inGroups(Class<?>[] own, Class<?>[] groups) {
        // Example: own {Update} gives false when {} is requested and true when {Update} is
        // requested.
        if (own.length == 0)
            return true;
        for (Class<?> group : own) {
            if (Arrays.asList(groups).contains(group))
                return true;
        }
        return false;
    }

    private static List<Attr> buildFields(Class<?> clazz) {
        // The ignore list is read only from the validated class's annotation, but it is applied to
        // the fields of every superclass too.
        ValidObjectAttr validObjectAttr = clazz.getAnnotation(ValidObjectAttr.class);
        List<String> ignore = Arrays.asList(validObjectAttr == null ? new String[0] : validObjectAttr.ignore());
        List<Attr> attrs = new ArrayList<>();
        // Walks from the class up to Object, so subclass fields come before inherited ones and are
        // the first to be reported.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (ignore.contains(field.getName()) || !(field.isAnnotationPresent(HasIntValue.class)
                        || field.isAnnotationPresent(HasStringValue.class) || field.isAnnotationPresent(ValidObject.class)))
                    continue;
                MethodValGet valGet = new MethodValGet(field);
                attrs.add(buildAttr(field, tag -> new ValidVal().setName(field.getName()).setClazz(field.getType())
                        .setField(field).setValGet(valGet).setTag(tag)));
            }
        }
        return attrs;
    }

    private static List<Attr> buildParameters(Method method) {
        List<Attr> attrs = new ArrayList<>();
        // getName returns argN placeholders unless the class was compiled with parameter names
        // kept, and these names appear in messages.
        for (Parameter parameter : method.getParameters()) {
            attrs.add(buildAttr(parameter, tag -> new ValidVal().setName(parameter.getName()).setClazz(parameter.getType())
                    .setParameter(parameter).setValGet(ReturnValGet.INSTANCE).setTag(tag)));
        }
        return attrs;
    }

    /**
     * 每个约束有自己的 ValidVal：约束的 tag 不为空时用它，否则用 @Tag
     */
    private static Attr buildAttr(AnnotatedElement element, Function<String, ValidVal> newValidVal) {
        Tag tag = element.getAnnotation(Tag.class);
        String tagStr = tag == null ? "" : tag.value();
        Attr attr = new Attr();
        attr.validVal = newValidVal.apply(tagStr);
        attr.validObject = element.getAnnotation(ValidObject.class);

        HasIntValue hasIntValue = element.getAnnotation(HasIntValue.class);
        if (hasIntValue != null)
            attr.handles.add(new HasIntValueHandle(newValidVal.apply(
                    FinalValidatorUtils.isNotEmpty(hasIntValue.tag()) ? hasIntValue.tag() : tagStr), hasIntValue));
        HasStringValue hasStringValue = element.getAnnotation(HasStringValue.class);
        if (hasStringValue != null)
            attr.handles.add(new HasStringValueHandle(newValidVal.apply(
                    FinalValidatorUtils.isNotEmpty(hasStringValue.tag()) ? hasStringValue.tag() : tagStr), hasStringValue));

        if (attr.validObject != null) {
            for (Class<?> validatorClass : attr.validObject.value()) {
                try {
                    // Each validator class needs a public no-argument constructor. The instance is
                    // created once, while the entry is built, and reused on every call.
                    attr.validators.add((CustomValidator) validatorClass.getConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("创建自定义验证器失败: " + validatorClass.getName(), e);
                }
            }
        }
        return attr;
    }

    /**
     * 一个属性或参数的校验处理
     */
    private static class Attr {
        private ValidVal validVal;
        private ValidObject validObject;
        private final List<ValidHandleInterface> handles = new ArrayList<>();
        private final List<CustomValidator> validators = new ArrayList<>();
    }
}
