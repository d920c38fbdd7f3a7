/*
 * Helpers for the frame cache: they build cache file names, choose a cache directory name per
 * strategy, produce a resolution label from a frame request, and check path forms and files on
 * disk. The only shared state is the constant list of three directory names, which are the same
 * names cacheDirName returns.
 */
package unnamed;

import java.io.File;
import java.util.List;

public abstract class CacheUtils {
    /**
     * Lists the directory names in the same order as the strategy ordinals used by cacheDirName
     * (0, 1, 2).
     */
    public static final List cacheNames = kotlin.collections.CollectionsKt.listOf(new String[]{"frame_cache_system_av", "frame_cache_native_yq", "frame_cache_ffmpeg_cmd"});

    /**
     * Joins id, frame and extension, with "_m" added only when outputPng is true; for example 42,
     * "7", "jpg", true gives "42_7_m.jpg".
     */
    public static String buildCacheKey(long mediaId, String frameNo, String outputExtension, boolean outputPng) {
        StringBuilder sb = new StringBuilder();
        sb.append(mediaId);
        sb.append("_");
        sb.append(frameNo);
        sb.append(outputPng ? "_m" : "");
        // A dot is added only when the extension lacks one, so "jpg" and ".jpg" produce the same
        // key.
        sb.append(StringUtils.startsWith(outputExtension, ".", false) ? outputExtension : "." + outputExtension);
        return sb.toString();
    }

    /**
     * LOOSE (mode 0) gives "any". STRICT (mode 1) gives "WxH" only when both sides are positive,
     * otherwise "any". MAX_EDGE (mode 2) uses the max size, defaulting to 3840 by 2160 when unset
     * (0). Other modes fail.
     */
    public static String resolutionLabel(FrameExtractRequest frameRequest2, Integer maxWidth, Integer maxHeight) {
        SizeMode sizeMode = frameRequest2.getSizeMode();
        // Maps the mode to 0, 1 or 2; any other value, including null, becomes -1 and ends in the
        // failure branch.
        int ordinal = sizeMode == SizeMode.LOOSE ? 0 : sizeMode == SizeMode.STRICT ? 1 : sizeMode == SizeMode.MAX_EDGE ? 2 : -1;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    int num = frameRequest2.getMaxWidth();
                    // A width of zero or less falls back to the default; for example maxWidth 0
                    // with maxHeight 1080 passes 3840 and 1080 to formatPair.
                    int intValue = num > 0 ? num : 3840;

                    int num2 = frameRequest2.getMaxHeight();
                    return LogFormatter2.formatPair(intValue, num2 > 0 ? num2 : 2160, "max", "x");
                }
                // Reached only for an unmapped mode; null is returned only if fail() returns.
                ExhaustiveCheck.fail();
                return null;
            }

            // explicit arguments take precedence over the request's own size
            int i2 = 0;
            int intValue;
            // The parameter is reused to hold the request's width when no argument was given; if
            // both are null the width is 0. For example, null, a request width of 1920 and
            // maxHeight 1080 give "1920x1080".
            if (maxWidth == null && (maxWidth = frameRequest2.getWidth()) == null) {
                intValue = 0;
            } else {
                intValue = maxWidth;
            }

            if (maxHeight != null) {
                i2 = maxHeight;
            } else {
                Integer num2 = frameRequest2.getHeight();
                if (num2 != null) {
                    i2 = num2;
                }
            }

            // A zero or negative side in strict mode falls through to "any".
            if (intValue > 0 && i2 > 0) {
                return intValue + "x" + i2;
            }
        }
        return "any";
    }

    public static boolean isHttpUrl(String other) {
        return StringUtils.startsWith(other, "http://", true) || StringUtils.startsWith(other, "https://", true);
    }

    public static boolean isCachedFile(String path) {
        File file = new File(path);
        // A zero-length file counts as not cached, so an empty leftover is not treated as a hit.
        return file.isFile() && file.length() > 0L;
    }

    public static String cacheDirName(CacheStrategy cacheStrategy) {
        // Ordinals 0, 1 and 2 map to the three names in cacheNames order; a later constant reaches
        // fail().
        int ordinal = cacheStrategy.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return "frame_cache_ffmpeg_cmd";
                }
                ExhaustiveCheck.fail();
                return null;
            }
            return "frame_cache_native_yq";
        }
        return "frame_cache_system_av";
    }

    public static String stripFilePrefix(String raw) {
        if (StringUtils.startsWith(raw, "file://", false)) {
            return StringUtils.stripPrefix("file://", raw);
        }
        return raw;
    }

    public static void deleteFile(String path) {
        // Any Throwable is swallowed and the boolean result of delete is ignored, so a missing
        // file is a silent no-op.
        try {
            new File(path).delete();
        } catch (Throwable ignore) {
        }

    }
}
