/*
 * Decides whether one logcat line goes into the diagnostic log. When the config limits logging to
 * its own process, the line must contain this process's pid as text. The tag filter mode then
 * picks the rule: mode 0 passes every line, mode 1 drops lines that match any blacklisted tag, and
 * mode 2 keeps only lines that match a whitelisted tag. matchesTag is the tag test shared by both
 * lists.
 */
package unnamed;

import com.lornenex.diaglog.config.DiagLogConfig;

import java.util.Collection;

/**
 * The diagnostic log's logcat line filter (TaskDispatcher kind 14): value is the config, mode this
 * process's pid. Its two methods came out of the merged ShortMetadataHolder.
 */
public final class LogFilter {
    public final Object value;
    public final int mode;

    public LogFilter(DiagLogConfig config, int pid) {
        this.value = config;
        this.mode = pid;
    }

    /**
     * An empty tag never matches. Otherwise the line must contain "tag:", " tag " or "/tag:"; for
     * example, tag "Cam" matches "D/Cam: open".
     */
    public static boolean matchesTag(String line, String tag) {
        return tag.length() != 0 && (StringUtils.contains(line, tag.concat(":"), true)
                || StringUtils.contains(line, " " + tag + " ", true)
                || StringUtils.contains(line, "/" + tag + ":", true));
    }

    public boolean isLoggable(String str) {
        DiagLogConfig diagLogConfig = (DiagLogConfig) this.value;
        // The pid is searched as plain text anywhere in the line.
        if (diagLogConfig.getPidFilter() == ProcessMode.OWN_PROCESS && !StringUtils.contains(str, String.valueOf(this.mode), false)) {
            return false;
        }
        int ordinal = diagLogConfig.getTagFilterMode().ordinal();
        if (ordinal == 0) {
            return true;
        }
        if (ordinal == 1) {
            Iterable<String> tagBlacklist = diagLogConfig.getTagBlacklist();
            if (!(tagBlacklist instanceof Collection) || !((Collection) tagBlacklist).isEmpty()) {
                for (String tag : tagBlacklist) {
                    if (matchesTag(str, tag)) {
                        return false;
                    }
                }
            }
            return true;
        } else if (ordinal != 2) {
            Assertions.unreachable();
            return false;
        } else if (diagLogConfig.getTagWhitelist().isEmpty()) {
            return true;
        } else {
            Iterable<String> tagWhitelist = diagLogConfig.getTagWhitelist();
            if ((tagWhitelist instanceof Collection) && ((Collection) tagWhitelist).isEmpty()) {
                return false;
            }
            for (String tag : tagWhitelist) {
                if (matchesTag(str, tag)) {
                    return true;
                }
            }
            return false;
        }
    }
}
