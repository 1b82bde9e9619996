package com.game.sdk;

/**
 * 事件消息类
 *
 * 该类用于封装事件消息的代码和参数。
 * 它包含一个代码字段和一个参数数组字段，用于表示不同类型的事件消息。
 * 每个事件消息的参数类型可以是任意对象，可以根据需要进行向下转换。
 */
public class EventMessage {
    public int code;
    public Object[] args;

    /**
     * 构造方法，用于创建事件消息对象
     *
     * @param code 事件消息代码
     * @param args 事件消息参数
     */
    public EventMessage(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    /**
     * 获取事件消息代码
     *
     * @return 事件消息代码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取事件消息参数
     *
     * @return 事件消息参数
     */
    public Object[] getArgs() {
        return args;
    }
}
