/*
 * Runnable demo that validates three Order objects and one call to pay, printing ok or the first
 * failure's message for each.
 */
package top.mirefen.finalvalidated.example;

import java.lang.reflect.Method;

import top.mirefen.finalvalidated.constraints.HasIntValue;
import top.mirefen.finalvalidated.constraints.HasStringValue;
import top.mirefen.finalvalidated.constraints.Tag;
import top.mirefen.finalvalidated.core.FinalValidatorFactory;
import top.mirefen.finalvalidated.core.ValidObject;
import top.mirefen.finalvalidated.error.ValidatedException;

/**
 * 示例：校验一个对象和一次方法调用，打印 ok 或错误信息
 */
public class Example {

    public static class Address {
        @Tag("城市")
        @HasStringValue({"北京", "上海"})
        private String city;

        public Address(String city) {
            this.city = city;
        }

        public String getCity() {
            return city;
        }
    }

    public static class Order {
        @Tag("状态")
        @HasIntValue({0, 1, 2})
        private Integer status;

        @ValidObject
        private Address address;

        public Order(Integer status, Address address) {
            this.status = status;
            this.address = address;
        }

        public Integer getStatus() {
            return status;
        }

        public Address getAddress() {
            return address;
        }
    }

    public static void pay(@Tag("金额") @HasIntValue({10, 20, 50}) int amount) {
    }

    public static void main(String[] args) throws Exception {
        print("good order", () -> FinalValidatorFactory.validate(new Order(1, new Address("上海"))));
        // Status 7 is outside {0, 1, 2}, so the message is named by the tag 状态.
        print("bad status", () -> FinalValidatorFactory.validate(new Order(7, new Address("北京"))));
        // A null city fails because the constraint does not set ignoreNull. The nested Address is
        // reached through @ValidObject.
        print("no city", () -> FinalValidatorFactory.validate(new Order(0, new Address(null))));
        Method pay = Example.class.getMethod("pay", int.class);
        // 30 is not among the allowed amounts, and the parameter's @Tag 金额 names it in the
        // message.
        print("pay(30)", () -> FinalValidatorFactory.validateParameters(pay, new Object[]{30}));
    }

    private static void print(String name, Runnable check) {
        try {
            // Only ValidatedException is caught, so any other exception, such as a missing getter,
            // escapes main.
            check.run();
            System.out.println(name + ": ok");
        } catch (ValidatedException e) {
            System.out.println(name + ": " + e.getMessage());
        }
    }
}
