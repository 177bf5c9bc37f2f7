/*
 * Exercises FinalValidatorFactory on small fixture classes and checks the exact message of the
 * first failure. User inherits constraints from Base, Box nests a User and a custom-validated
 * name, Node refers to itself, Broken has a throwing getter, and call supplies annotated
 * parameters. Several tests rely on the order of checks: subclass fields before superclass fields,
 * and the nested user before name in Box.
 */
package top.mirefen.finalvalidated.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static top.mirefen.finalvalidated.core.FinalValidatorFactory.validate;
import static top.mirefen.finalvalidated.core.FinalValidatorFactory.validateParameters;

import java.lang.reflect.Method;

import org.junit.Test;
import org.springframework.validation.Errors;

import top.mirefen.finalvalidated.constraints.HasIntValue;
import top.mirefen.finalvalidated.constraints.HasStringValue;
import top.mirefen.finalvalidated.constraints.Tag;
import top.mirefen.finalvalidated.error.ValidatedException;

public class FinalValidatorFactoryTest {
    private static final String STATUS = "状态的值不在允许的整数范围内";

    public interface Update {
    }

    public static class Base {
        /**
         * deleted = 1 breaks its constraint, but User ignores it, so a valid User shows the ignore
         * list reaches inherited fields.
         */
        @HasIntValue(0) private Object deleted = 1;
        @HasIntValue(0) private Object version = 0;

        public Object getDeleted() { return deleted; }
        public Object getVersion() { return version; }
    }

    @ValidObjectAttr(ignore = "deleted")
    public static class User extends Base {
        @Tag("状态") @HasIntValue({1, 2}) private Object status = 1;
        @HasStringValue({"male", "female"}) private Object sex = "male";
        @Tag("等级") @HasStringValue(value = "A", ignoreCase = true, tag = "级别") private Object level = "a";
        /**
         * Integer 1 passes against "1". A failure here reports the message attribute rather than
         * either tag.
         */
        @HasStringValue(value = "1", message = "编号错误", tag = "编号") private Object code = 1;
        @HasIntValue(value = 1, groups = Update.class) private Object id = 1;

        public Object getStatus() { return status; }
        public Object getSex() { return sex; }
        public Object getLevel() { return level; }
        public Object getCode() { return code; }
        public Object getId() { return id; }
    }

    public static class NameValidator implements CustomValidator {
        public boolean supports(Class<?> clazz) { return clazz == String.class; }

        public void validate(Object target, Errors errors) {
            if ("nocode".equals(target))
                errors.reject("bad.code");
            else if (!"ok".equals(target))
                errors.reject("bad.name", "名称错误");
        }
    }

    public static class Box {
        @ValidObject private User user = new User();
        /**
         * This validator runs only when Update is requested.
         */
        @ValidObject(value = NameValidator.class, groups = Update.class) private Object name = "ok";

        public User getUser() { return user; }
        public Object getName() { return name; }
    }

    public static class Node {
        /**
         * ignoreNull lets an empty Node pass, and the null next stops the recursion.
         */
        @HasIntValue(value = 1, ignoreNull = true) private Object value;
        @ValidObject private Node next;

        public Object getValue() { return value; }
        public Node getNext() { return next; }
    }

    public static class Broken {
        @HasIntValue(1) private Object value;

        public Object getValue() { throw new IllegalStateException("broken"); }
    }

    public void call(@HasIntValue(1) int level, @HasStringValue(value = "a", ignoreNull = true) String name,
                     @ValidObject User user) {
    }

    private static void assertFails(String message, Object target, Class<?>... groups) {
        assertEquals(message, assertThrows(ValidatedException.class, () -> validate(target, groups)).getMessage());
    }

    @Test
    public void validatesObject() {
        User user = new User();
        validate(user);
        user.status = 9;
        assertFails(STATUS, user);
    }

    @Test
    public void validatesMethodArguments() throws Exception {
        Method call = getClass().getMethod("call", int.class, String.class, User.class);
        User user = new User();
        // A null name passes because ignoreNull is set, and the User argument is followed into its
        // fields.
        validateParameters(call, new Object[]{1, null, user});
        // The message names the parameter, so this holds only when parameter names are kept at
        // compile time.
        assertEquals("level的值不在允许的整数范围内", assertThrows(ValidatedException.class,
                () -> validateParameters(call, new Object[]{2, "a", user})).getMessage());
        user.status = 9;
        assertEquals(STATUS, assertThrows(ValidatedException.class,
                () -> validateParameters(call, new Object[]{1, "a", user})).getMessage());
    }

    @Test
    public void validatesNestedObject() {
        Box box = new Box();
        validate(box);
        box.user.status = 9;
        assertFails(STATUS, box);
    }

    @Test
    public void runsCustomValidator() {
        Box box = new Box();
        box.name = "bad";
        assertFails("名称错误", box, Update.class);
        // 没有默认信息时用 code
        box.name = "nocode";
        assertFails("bad.code", box, Update.class);
        // 不支持的类型不校验
        box.name = 5;
        // NameValidator does not support Integer, so it is skipped and validation passes.
        validate(box, Update.class);
    }

    @Test
    public void nonIntText() {
        User user = new User();
        user.status = "abc";
        assertFails(STATUS, user);
    }

    @Test
    public void nullValues() {
        User user = new User();
        user.sex = null;
        assertFails("sex的值不在允许的字符串范围内", user);
        user.status = null;
        // Both fields are now invalid; status is reported because it is checked before sex.
        assertFails(STATUS, user);
    }

    @Test
    public void equalsUnlessIgnoreCase() {
        // level "a" 匹配 "A"（ignoreCase），code 1 匹配 "1"，都在 validatesObject 中通过
        User user = new User();
        user.sex = "Male";
        assertFails("sex的值不在允许的字符串范围内", user);
    }

    @Test
    public void messageBeforeTagBeforeName() {
        User user = new User();
        user.code = 2;
        assertFails("编号错误", user);
        user.level = "b";
        assertFails("级别的值不在允许的字符串范围内", user);
    }

    @Test
    public void groups() {
        Box box = new Box();
        box.user.id = 2;
        box.name = "bad";
        // Without groups, the Update-only id constraint and the name validator are skipped, so
        // this passes.
        validate(box);
        // The nested user is validated before name, so id fails first.
        assertFails("id的值不在允许的整数范围内", box, Update.class);
        box.user.id = 1;
        assertFails("名称错误", box, Update.class);
    }

    @Test
    public void checksInheritedFieldsUnlessIgnored() {
        // Base.deleted 不合法，但被 User 的 @ValidObjectAttr 忽略
        User user = new User();
        ((Base) user).version = 5;
        assertFails("version的值不在允许的整数范围内", user);
    }

    @Test
    public void nullNestedObject() {
        Box box = new Box();
        box.user = null;
        // A null user still has its fields checked with a null owner, and status has no
        // ignoreNull.
        assertFails(STATUS, box);
        // 自身类型的属性在 null 下不再深入
        validate(new Node());
    }

    @Test
    public void getterFailure() {
        RuntimeException e = assertThrows(RuntimeException.class, () -> validate(new Broken()));
        // The getter's exception surfaces as a RuntimeException with this message, not as a
        // ValidatedException.
        assertEquals("通过方法取值失败: " + Broken.class.getName() + ".getValue", e.getMessage());
    }
}
