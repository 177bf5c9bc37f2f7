/*
 * Mutable description of one checked value: its name and tag for error text, a class, the ValGet
 * that reads it, and its source Field or Parameter. Each setter returns this, so a ValidVal is
 * built by chaining calls.
 */
package top.mirefen.finalvalidated.handle;

import java.lang.reflect.Field;
import java.lang.reflect.Parameter;

public class ValidVal {
    private String name;
    private Class<?> clazz;
    /**
     * When non-empty, the tag replaces the name in handle error messages.
     */
    private String tag;
    /**
     * Must be set before valid runs, because the handles call getValGet().getOrNull with no null
     * check.
     */
    private ValGet valGet;
    private Field field;
    private Parameter parameter;

    public String getName() {
        return name;
    }

    public ValidVal setName(String name) {
        this.name = name;
        return this;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public ValidVal setClazz(Class<?> clazz) {
        this.clazz = clazz;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public ValidVal setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ValGet getValGet() {
        return valGet;
    }

    public ValidVal setValGet(ValGet valGet) {
        this.valGet = valGet;
        return this;
    }

    public Field getField() {
        return field;
    }

    public ValidVal setField(Field field) {
        this.field = field;
        return this;
    }

    public Parameter getParameter() {
        return parameter;
    }

    public ValidVal setParameter(Parameter parameter) {
        this.parameter = parameter;
        return this;
    }
}
