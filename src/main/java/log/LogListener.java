/*
 * Sink contract that receives each log line's priority, tag, message and optional throwable.
 */
package log;

/**
 * 日志监听
 */
public interface LogListener {
    void print(int priority, String tag, String msg, Throwable t);
}
