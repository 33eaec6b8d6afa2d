/*
 * Defines string keys for event payload fields: a throwable's message and stack trace, plus
 * className, methodName, msg and params entries.
 */
package ads.report.event;

/**
 * 事件key
 */
public class ReportKeys {
    public static final String KEY_THROWABLE_MESSAGE = "ThrowableMessage";
    public static final String KEY_THROWABLE_STACK_TRACE = "ThrowableStackTrace";

    public static final String KEY_CLASS_NAME = "className";
    public static final String KEY_METHOD_NAME = "methodName";
    public static final String KEY_MSG = "msg";
    public static final String KEY_PARAMS = "params";
}
