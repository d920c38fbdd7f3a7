/*
 * Holds one immutable log entry (a session id, a numeric level and message text) and renders it as
 * text. toString maps levels 1 through 10 to AV_LOG_* names, then hands the built prefix, the
 * message and a closing quote-brace to LogFormatter2.finish to produce the final string.
 */
package unnamed;

/**
 * Log
 */
public final class AvLogRecord {

    // 会话ID，用于标识日志记录的会话
    public final long sessionId;
    // 日志级别，定义了日志的严重程度
    public final int level;
    // 日志消息内容
    public final String message;

    // 构造函数，初始化日志记录对象
    public AvLogRecord(int level, long sessionId, String message) {
        // The arguments arrive as level, sessionId, message, which is not the field order, so
        // callers must pass level first.
        this.sessionId = sessionId;
        this.level = level;
        this.message = message;
    }

    // 重写toString方法，返回格式化后的日志记录信息
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Log{sessionId=").append(sessionId).append(", level=");
        String levelStr;
        // Any level outside 1 to 10, such as 0 or 11, falls to the default and prints the literal
        // word null; level 5, for example, yields level=AV_LOG_ERROR.
        switch (level) {
            case 1:
                levelStr = "AV_LOG_STDERR";
                break;
            case 2:
                levelStr = "AV_LOG_QUIET";
                break;
            case 3:
                levelStr = "AV_LOG_PANIC";
                break;
            case 4:
                levelStr = "AV_LOG_FATAL";
                break;
            case 5:
                levelStr = "AV_LOG_ERROR";
                break;
            case 6:
                levelStr = "AV_LOG_WARNING";
                break;
            case 7:
                levelStr = "AV_LOG_INFO";
                break;
            case 8:
                levelStr = "AV_LOG_VERBOSE";
                break;
            case 9:
                levelStr = "AV_LOG_DEBUG";
                break;
            case 10:
                levelStr = "AV_LOG_TRACE";
                break;
            default:
                levelStr = "null";
                break;
        }
        // The builder already ends in message=' so finish receives the message and the closing
        // "'}" to place after it.
        return LogFormatter2.finish(message, "'}", builder.append(levelStr).append(", message='"));
    }
}
