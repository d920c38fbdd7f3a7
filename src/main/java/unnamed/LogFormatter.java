package unnamed;

import com.lornenex.diaglog.config.LogChannel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 用于格式化日志输出
public final class LogFormatter {
    // DiagLogWriter实例
    public final DiagLogWriter writer;

    // 构造函数，初始化DiagLogWriter实例
    public LogFormatter(DiagLogWriter writer) {
        this.writer = writer;
    }

    // 将日志信息写入到指定频道
    public final void log(LogChannel channel, String str, String str2, String str3) {
        StringBuilder sb = new StringBuilder("");
        sb.append(new SimpleDateFormat("", Locale.getDefault()).format(new Date()));
        sb.append(" ");
        sb.append(str);
        sb.append("/");
        sb.append(str2);
        sb.append(": ");
        sb.append(str3);
        sb.append("\n");
        writer.enqueue(channel, sb.toString());
    }

    /** A fragment tag of the form prefix + viewId + separator + itemId (FragmentPagerAdapter's page tag). */
    public static String buildTag(int viewId, int itemId, String prefix, String separator) {
        return prefix + viewId + separator + itemId;
    }

    /** Logs prefix + state at level under tag. */
    public static void logState(int state, int level, String prefix, String tag) {
        Logger2.log(level, tag, prefix + state);
    }
}
