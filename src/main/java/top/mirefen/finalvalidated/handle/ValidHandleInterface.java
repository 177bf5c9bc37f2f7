package top.mirefen.finalvalidated.handle;

/***
 * 校验处理
 */
public interface ValidHandleInterface {
    /**
     * 该处理逻辑是如何进行校验的
     */
    void valid(Object target);

    /**
     * 分组
     */
    Class<?>[] getGroups();
}
