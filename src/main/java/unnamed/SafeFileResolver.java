/*
 * Builds a file path inside a cache subdirectory of the given base path, using a name cleaned of
 * characters that file systems reject.
 */
package unnamed;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

public final class SafeFileResolver {
    public final CacheStrategy settings;

    public SafeFileResolver(CacheStrategy cacheStrategy) {
        this.settings = cacheStrategy;
    }

    public final File resolveFile(String path1, String name) {
        List list = CacheUtils.cacheNames;
        String trim = StringUtils.trim(name).toString();
        String str = "unknown";
        // A blank name becomes unknown. Otherwise each of \ / : * ? " < > | # % becomes an
        // underscore, so a:b#c becomes a_b_c.
        if (trim.length() != 0) {
            Pattern sanitizeNamePattern = Pattern.compile("[\\\\/:*?\"<>|#%]");
            String replaceAll = sanitizeNamePattern.matcher(trim).replaceAll("_");
            str = replaceAll;
        }
        File file2 = new File(path1, CacheUtils.cacheDirName(this.settings));
        // The result of mkdirs is not checked, so a directory that already exists is fine.
        file2.mkdirs();
        return new File(file2, str);
    }
}
