/*
 * Maps a media file's path and name to a folder type code, then wraps that code in a FolderResult.
 * resolveFolder first looks for one of the preset path fragments in presets. If none matches, it
 * picks a folder group from path segments and a channel from the camera suffix given by
 * VodChannelResolver.classifyPosition. resolvePlaybackFolder skips the presets and chooses among
 * 20xx codes only. Both finish in buildFolderInfo, which prefers the caller's Mapper result and
 * falls back to the lazily built folderNames map. matchesWildcardPath is a separate,
 * case-insensitive path filter that treats '%' as a wildcard.
 */
package unnamed;

import com.lornenex.ucam.device.database.entity.FolderInfoEntity;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FolderPathResolver {
    /**
     * Default folder name (path) for each type code, from the seeded folder tree, built on first
     * use. buildFolderInfo falls back to it when the mapper gives no folder.
     */
    public static final kotlin.Lazy folderNames$delegate;
    /**
     * Immutable list of path fragments and their type codes. resolveFolder scans it in list order,
     * so the first fragment found in a path decides the code.
     */
    public static final List<PresetEntry> presets;

    static {
        // The map is keyed by folder id. If two seeded folders share an id, the later one in
        // buildFolderList overwrites the earlier name.
        folderNames$delegate = kotlin.LazyKt.lazy(() -> {
            java.util.HashMap<Integer, String> names = new java.util.HashMap<>();
            for (FolderInfoEntity folder : DeviceFolderTree.Companion.buildFolderList()) {
                names.put(folder.getId(), folder.getPath());
            }
            return names;
        });
        // In this table each folder (NORMAL 102x, Event 103x, Parking 104x, Photo 105x, Generate
        // 106x, Locked 107x) has its own code range, and front always ends in 1. The switches in
        // resolveFolder use the same codes, so the two must be changed together.
        PresetEntry[] entries = new PresetEntry[]{
                new PresetEntry("VIDEO/NORMAL/front", 1021),
                new PresetEntry("VIDEO/NORMAL/rear", 1023),
                new PresetEntry("VIDEO/NORMAL/interior", 1022),
                new PresetEntry("VIDEO/NORMAL/exterior1", 1024),
                new PresetEntry("VIDEO/NORMAL/exterior2", 1025),
                new PresetEntry("VIDEO/Event/front", 1031),
                new PresetEntry("VIDEO/Event/rear", 1033),
                new PresetEntry("VIDEO/Event/interior", 1032),
                new PresetEntry("VIDEO/Event/exterior1", 1034),
                new PresetEntry("VIDEO/Event/exterior2", 1035),
                new PresetEntry("VIDEO/Locked/front", 1071),
                new PresetEntry("VIDEO/Locked/rear", 1072),
                new PresetEntry("VIDEO/Locked/interior", 1073),
                new PresetEntry("VIDEO/Locked/exterior1", 1074),
                new PresetEntry("VIDEO/Locked/exterior2", 1075),
                new PresetEntry("VIDEO/Parking/front", 1041),
                new PresetEntry("VIDEO/Parking/rear", 1043),
                new PresetEntry("VIDEO/Parking/interior", 1042),
                new PresetEntry("VIDEO/Parking/exterior1", 1044),
                new PresetEntry("VIDEO/Parking/exterior2", 1045),
                new PresetEntry("IMAGE/Photo/front", 1051),
                new PresetEntry("IMAGE/Photo/rear", 1053),
                new PresetEntry("IMAGE/Photo/interior", 1052),
                new PresetEntry("IMAGE/Photo/exterior1", 1054),
                new PresetEntry("IMAGE/Photo/exterior2", 1055),
                new PresetEntry("VIDEO/Generate/front", 1061),
                new PresetEntry("VIDEO/Generate/rear", 1063),
                new PresetEntry("VIDEO/Generate/interior", 1062),
                new PresetEntry("VIDEO/Generate/exterior1", 1064),
                new PresetEntry("VIDEO/Generate/exterior2", 1065)
        };
        presets = CollectionUtils.listOf(entries);
    }

    /**
     * Reports whether str appears in path s as one or more whole segments. Matching is
     * case-sensitive, so callers pass both sides upper-cased. An empty s or str gives false.
     */
    public static final boolean containsPathSegment(String s, String str) {
        if (s.length() == 0 || str.length() == 0) {
            return false;
        }
        // Backslashes become slashes first, so Windows-style paths match too. Example:
        // "a\VIDEO\EVENT\x.mp4" wraps to "/a/VIDEO/EVENT/x.mp4/", which contains "/EVENT/", while
        // a folder named "EVENTS" would not match.
        String a = s.replace('\\', '/');
        // Wrap the trimmed path in slashes so only whole segments match
        return kotlin.text.StringsKt.contains(LogFormatter2.concat("/", kotlin.text.StringsKt.trim(a, '/'), "/"), "/" + str + "/", false);
    }

    /**
     * Filters path str by pattern str2, ignoring case because both are upper-cased in Locale.US. A
     * null or blank pattern matches every path. An empty path matches only the pattern "VIDEO".
     */
    public static final boolean matchesWildcardPath(String str, String str2) {
        String obj;
        if (str2 != null) {
            obj = kotlin.text.StringsKt.trim((CharSequence) str2).toString();
        } else {
            obj = null;
        }
        if (obj == null) {
            obj = "";
        }
        if (obj.length() == 0) {
            return true;
        }
        // Only the path has its backslashes converted; the pattern is compared as given after
        // trimming.
        String a = str.replace('\\', '/');
        if (a.length() == 0) {
            return obj.equalsIgnoreCase("VIDEO");
        }
        Locale locale = Locale.US;
        String upperPath = a.toUpperCase(locale);
        String upperPattern = obj.toUpperCase(locale);
        // Without '%', the pattern just has to appear anywhere in the path as a substring.
        if (!kotlin.text.StringsKt.contains(upperPattern, '%', false)) {
            return kotlin.text.StringsKt.contains(upperPath, upperPattern, false);
        }
        // '%' is a wildcard: every part must appear in order
        int i = 0;
        // Each part is searched from just after the previous match. Example: path
        // "/SD/VIDEO/EVENT/FRONT.MP4" with pattern "video%front" finds VIDEO at 4, sets i to 9,
        // then finds FRONT later, giving true. Empty parts, as from "%" alone, are skipped, so
        // such a pattern matches everything.
        for (String str3 : (List<String>) kotlin.text.StringsKt.split(upperPattern, new char[]{'%'}, false, 0)) {
            if (str3.length() != 0) {
                int index = kotlin.text.StringsKt.indexOf(upperPath, str3, i, false);
                if (index < 0) {
                    return false;
                }
                i = index + str3.length();
            }
        }
        return true;
    }

    /**
     * A mapped folder's parent replaces the default category i2. Its path, when not null, replaces
     * the default name, which is "" when the type has no entry.
     */
    public static FolderResult buildFolderInfo(int i, Mapper mapper, int i2) {
        // The mapper is asked first. A null result leaves both the default category and the
        // default name in place.
        FolderInfoEntity entity = (FolderInfoEntity) mapper.map(i);
        // Reading the delegate builds the folderNames map on its first use; later calls reuse it.
        String name = (String) ((Map) folderNames$delegate.getValue()).get(i);
        if (name == null) {
            name = "";
        }
        if (entity != null) {
            i2 = entity.getParentId();
        }
        if (entity != null && entity.getPath() != null) {
            name = entity.getPath();
        }
        // The result carries the requested type code unchanged; only the category and the name can
        // come from the mapper.
        return new FolderResult(i, i2, name);
    }

    /**
     * Resolves the folder for file name str at path str2. Preset fragments are tried first,
     * against the path upper-cased with slashes normalized. Otherwise z false, or an IMAGE
     * segment, selects the photo group 105x. Each result uses default category 10.
     */
    public static final FolderResult resolveFolder(String str, String str2, boolean z, Mapper mapper) {
        String upperPath = str2.replace('\\', '/').toUpperCase(Locale.US);
        for (PresetEntry presetEntry : presets) {
            String upperCase = presetEntry.path.toUpperCase(Locale.US);
            // Plain substring containment, so a preset also matches when the path continues past
            // it, as in a file under "VIDEO/Event/front".
            if (kotlin.text.StringsKt.contains(upperPath, upperCase, false)) {
                return buildFolderInfo(presetEntry.type, mapper, 10);
            }
        }
        // Camera suffix of the file name selects the channel within a folder group
        String suffix = VodChannelResolver.classifyPosition(str, "");
        int type;
        // Segment checks run in a fixed order: Event or RO, Parking, Locked, Generate, else
        // NORMAL. A path holding both an EVENT and a PARKING segment therefore lands in the Event
        // group.
        if (z && !containsPathSegment(upperPath, "IMAGE")) {
            if (containsPathSegment(upperPath, "Event".toUpperCase(Locale.US)) || containsPathSegment(upperPath, "RO")) {
                // Example: "/mnt/VIDEO/EVENT/x.mp4" matches no preset but has an EVENT segment. If
                // classifyPosition returns "R" for the name, the code is 1033; an unlisted suffix
                // gives the front code 1031.
                switch (suffix) {
                    case "inside":
                    case "I":
                        type = 1032;
                        break;
                    case "R":
                        type = 1033;
                        break;
                    case "_1R":
                        type = 1034;
                        break;
                    case "_2R":
                        type = 1035;
                        break;
                    default:
                        type = 1031;
                        break;
                }
            } else if (containsPathSegment(upperPath, "Parking".toUpperCase(Locale.US)) || containsPathSegment(upperPath, "PARKING")) {
                switch (suffix) {
                    case "inside":
                    case "I":
                        type = 1042;
                        break;
                    case "R":
                        type = 1043;
                        break;
                    case "_1R":
                        type = 1044;
                        break;
                    case "_2R":
                        type = 1045;
                        break;
                    default:
                        type = 1041;
                        break;
                }
            } else if (containsPathSegment(upperPath, "Locked".toUpperCase(Locale.US))) {
                switch (suffix) {
                    case "inside":
                    case "I":
                        type = 1073;
                        break;
                    case "R":
                        type = 1072;
                        break;
                    case "_1R":
                        type = 1074;
                        break;
                    case "_2R":
                        type = 1075;
                        break;
                    default:
                        type = 1071;
                        break;
                }
            } else if (containsPathSegment(upperPath, "Generate".toUpperCase(Locale.US))) {
                switch (suffix) {
                    case "inside":
                    case "I":
                        type = 1062;
                        break;
                    case "R":
                        type = 1063;
                        break;
                    case "_1R":
                        type = 1064;
                        break;
                    case "_2R":
                        type = 1065;
                        break;
                    default:
                        type = 1061;
                        break;
                }
            } else {
                // Any video path with none of the tested segments falls into the NORMAL group
                // 102x.
                switch (suffix) {
                    case "inside":
                    case "I":
                        type = 1022;
                        break;
                    case "R":
                        type = 1023;
                        break;
                    case "_1R":
                        type = 1024;
                        break;
                    case "_2R":
                        type = 1025;
                        break;
                    default:
                        type = 1021;
                        break;
                }
            }
        } else {
            switch (suffix) {
                case "inside":
                case "I":
                    type = 1052;
                    break;
                case "R":
                    type = 1053;
                    break;
                case "_1R":
                    type = 1054;
                    break;
                case "_2R":
                    type = 1055;
                    break;
                default:
                    type = 1051;
                    break;
            }
        }
        return buildFolderInfo(type, mapper, 10);
    }

    /**
     * Playback variant with default category 20 and codes 20xx; str3 is the default passed to
     * getSuffix. z false gives 205x regardless of path. With z true, num 33 selects 206x (Locked).
     * Any other num, or null, checks Event first, then Parking, else 202x. No path selects Locked
     * or Generate here.
     */
    public static final FolderResult resolvePlaybackFolder(String str, String str2, boolean z, Integer num, Mapper mapper, String str3) {
        // Unlike resolveFolder, no preset table is consulted here; the folder is chosen from the
        // flags, the path segments and the name alone.
        String suffix = VodChannelResolver.classifyPosition(str, str3);
        Locale locale = Locale.US;
        String upperPath = str2.replace('\\', '/').toUpperCase(locale);
        int type;
        if (!z) {
            switch (suffix) {
                case "inside":
                case "I":
                    type = 2052;
                    break;
                case "R":
                    type = 2053;
                    break;
                case "_1R":
                    type = 2054;
                    break;
                case "_2R":
                    type = 2055;
                    break;
                default:
                    type = 2051;
                    break;
            }
        } else if (num == null || num.intValue() != 33) {
            // An Event or RO path segment marks the file as an event recording.
            boolean isEvent = containsPathSegment(upperPath, "Event".toUpperCase(locale)) || containsPathSegment(upperPath, "RO");
            if (!isEvent) {
                // Failing that, an "_RO" or "RO_" token in the upper-cased file name also counts.
                // Example: "CLIP_RO_F.MP4" under a plain path still lands in 203x.
                String upperName = str.toUpperCase(locale);
                isEvent = kotlin.text.StringsKt.contains(upperName, "_RO", false) || kotlin.text.StringsKt.contains(upperName, "RO_", false);
            }
            if (isEvent) {
                switch (suffix) {
                    case "inside":
                    case "I":
                        type = 2032;
                        break;
                    case "R":
                        type = 2033;
                        break;
                    case "_1R":
                        type = 2034;
                        break;
                    case "_2R":
                        type = 2035;
                        break;
                    default:
                        type = 2031;
                        break;
                }
            } else if (containsPathSegment(upperPath, "PARKING") || containsPathSegment(upperPath, "Parking".toUpperCase(locale))) {
                switch (suffix) {
                    case "inside":
                    case "I":
                        type = 2042;
                        break;
                    case "R":
                        type = 2043;
                        break;
                    case "_1R":
                        type = 2044;
                        break;
                    case "_2R":
                        type = 2045;
                        break;
                    default:
                        type = 2041;
                        break;
                }
            } else {
                switch (suffix) {
                    case "inside":
                    case "I":
                        type = 2022;
                        break;
                    case "R":
                        type = 2023;
                        break;
                    case "_1R":
                        type = 2024;
                        break;
                    case "_2R":
                        type = 2025;
                        break;
                    default:
                        type = 2021;
                        break;
                }
            }
        } else {
            // Source 33 uses its own folder group
            switch (suffix) {
                case "inside":
                case "I":
                    // In this group "I" gives 2063 and "R" gives 2062, the same swap of the second
                    // and third codes seen in the Locked group of resolveFolder.
                    type = 2063;
                    break;
                case "R":
                    type = 2062;
                    break;
                case "_1R":
                    type = 2064;
                    break;
                case "_2R":
                    type = 2065;
                    break;
                default:
                    type = 2061;
                    break;
            }
        }
        // Playback results use default category 20, which the mapper's parent id replaces when it
        // finds a folder.
        return buildFolderInfo(type, mapper, 20);
    }
}
