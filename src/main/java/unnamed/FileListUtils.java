/*
 * Turns device file entities into a flat list of rows for a date-grouped list: one header row per
 * date label, followed by one holder row per file. Both builder methods filter the files by folder
 * and by a set of normalized days through matchesFilter. They build parameters for each remaining
 * file and hand them to createFileItem, which attaches a day label or returns null to drop the
 * file. The kept items then go to groupByDate together with the downloaded id set, which drives
 * the selection state of each group. Formatters are cached per thread, and day labels are cached
 * per call in a map keyed by normalized day.
 */
package unnamed;

import com.lornenex.ucam.device.database.entity.DeviceFileEntity;
import com.lornenex.ucam.device.database.entity.FolderInfoEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class FileListUtils {
    /**
     * Holds one TimeFormatCacheEntry per thread, so each thread works with its own
     * SimpleDateFormat, a class that is not safe to share across threads.
     */
    public static final ThreadLocal timeFormatCache = new ThreadLocal();

    /**
     * Returns this thread's cached "HH:mm" formatter while the current locale's language tag is
     * unchanged; otherwise it builds a new one and replaces the cached entry. A first call on a
     * thread always builds a formatter.
     */
    public static SimpleDateFormat getTimeFormat() {
        Locale newLocale = LocaleUtils.currentLocale();
        String languageTag = newLocale.toLanguageTag();
        ThreadLocal local = FileListUtils.timeFormatCache;
        TimeFormatCacheEntry entry = (TimeFormatCacheEntry) local.get();
        if (entry != null && entry.languageTag.equals(languageTag)) {
            return entry.format;
        }
        Objects.requireNonNull(languageTag);
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", newLocale);
        local.set(new TimeFormatCacheEntry(languageTag, fmt));
        return fmt;
    }

    /**
     * A null, zero or negative timestamp gives an empty string rather than a time, so a file
     * captured at 0 shows no time.
     */
    public static String formatTime(Long timestamp, SimpleDateFormat timeFormat) {
        if (timestamp != null && timestamp > 0) {
            String formatted = timeFormat.format(new Date(timestamp.longValue()));
            Objects.requireNonNull(formatted);
            return formatted;
        }
        return "";
    }

    /**
     * The label cache is shared across all files of one call, so files on the same normalized day
     * format their day label only once. A file is dropped when it lies outside the folder, fails
     * the date filter, or gets no label from createFileItem.
     */
    public static List buildFileItems(List files, Set downloadedRecordIds, LinkedHashSet dateFilter, FolderInfoEntity folder, boolean includeHeaders) {
        HashMap labelCache = new HashMap(64);
        SimpleDateFormat timeFormat = getTimeFormat();
        ArrayList fileItems = new ArrayList();
        for (DeviceFileEntity file : (List<DeviceFileEntity>) files) {
            boolean inFolder = FolderFilter.isInFolder(file, folder);
            String recordId = file.getRecordId();
            FileItem fileItem;
            Long capturedAt;
            // The capture time is read only for files in the folder, and the same value then feeds
            // both the filter and the label.
            if (inFolder && matchesFilter(capturedAt = file.getCapturedAtMillis(), dateFilter)) {
                int videoFlag = file.isVideo() ? 1 : 0;
                boolean downloaded = downloadedRecordIds.contains(recordId);
                // Attribute 33 marks a locked recording (resolvePlaybackFolder puts it under Locked).
                boolean locked = Integer.valueOf(33).equals(file.getAttr());
                int previewState = file.getPreviewState();
                // Exported entries are named "export#<type>"; only clip and snapshot are recognised.
                String exportType;
                // For example, "export#clip" splits into "export" and "clip", and element 1 gives
                // "clip". "export#" yields an empty second part, and "export#video" an unknown
                // one, so both end with a null export type, as do ids without the prefix.
                if (!kotlin.text.StringsKt.startsWith(recordId, "export#", false)
                        || (exportType = (String) CollectionUtils.getOrNull(1, kotlin.text.StringsKt.split(recordId, new char[]{'#'}, false, 0))) == null
                        || !exportType.equals("clip") && !exportType.equals("snapshot")) {
                    exportType = null;
                }
                fileItem = createFileItem(capturedAt, labelCache, new FileItemParams(file.getRecordId(), file.getName(), formatTime(capturedAt, timeFormat), AndroidUtils.formatFileSizeOrZero(file.getSizeBytes()), videoFlag, file.getRemoteFPath(), FilePathResolver.resolveRemoteUrls(file.getRemoteFPath(), file.getRemoteHttpUrl(), file.getRemoteThumbUrl()).label, file.getLocalPrivatePath(), downloaded, true, locked, false, null, null, false, previewState, exportType, 57344));
            } else {
                fileItem = null;
            }
            if (fileItem != null) {
                fileItems.add(fileItem);
            }
        }
        return groupByDate(fileItems, includeHeaders, downloadedRecordIds);
    }

    public static List buildItemsWithTasks(List files, Set downloadedRecordIds, Set dateFilter, FolderInfoEntity folder, boolean includeHeaders, List progressRows) {
        // The map is presized from the number of progress rows, with a floor of 16. Rows are keyed
        // by record id, so when two rows share an id, the later one wins.
        int size = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(progressRows, 10));
        if (size < 16) {
            size = 16;
        }
        LinkedHashMap taskMap = new LinkedHashMap(size);
        Iterator taskIterator = progressRows.iterator();
        while (taskIterator.hasNext()) {
            Object next = taskIterator.next();
            taskMap.put(((DownloadProgressRow) next).recordId, next);
        }
        HashMap labelCache = new HashMap(64);
        SimpleDateFormat timeFormat = getTimeFormat();
        ArrayList fileItems = new ArrayList();
        Iterator fileIterator = files.iterator();
        while (fileIterator.hasNext()) {
            DeviceFileEntity file = (DeviceFileEntity) fileIterator.next();
            FileItem fileItem = null;
            if (FolderFilter.isInFolder(file, folder)) {
                Long capturedAt = file.getCapturedAtMillis();
                if (matchesFilter(capturedAt, dateFilter)) {
                    String recordId = file.getRecordId();
                    DownloadProgressRow taskRow = (DownloadProgressRow) taskMap.get(recordId);
                    TaskStatusInfo statusInfo;
                    // Maps the task state to a status: 0 is QUEUED, 1 is DOWNLOADING or, when the
                    // row is verifying, VERIFYING, 2 is FAILED and 4 is PAUSED. Any other state,
                    // such as 3, and a missing row both give NONE.
                    if (taskRow != null) {
                        int progress = taskRow.progress;
                        int taskStatus = taskRow.state;
                        if (taskStatus != 0) {
                            if (taskStatus != 1) {
                                if (taskStatus != 2) {
                                    if (taskStatus != 4) {
                                        statusInfo = new TaskStatusInfo(DownloadStatus.NONE, null);
                                    } else {
                                        statusInfo = new TaskStatusInfo(DownloadStatus.PAUSED, null);
                                    }
                                } else {
                                    statusInfo = new TaskStatusInfo(DownloadStatus.FAILED, null);
                                }
                            } else if (taskRow.verifying) {
                                // Only the downloading and verifying statuses carry progress,
                                // capped at 100, so a progress of 130 is shown as 100. A value
                                // below 100 passes through unchanged.
                                statusInfo = new TaskStatusInfo(DownloadStatus.VERIFYING, kotlin.ranges.RangesKt.coerceAtMost(progress, 100));
                            } else {
                                statusInfo = new TaskStatusInfo(DownloadStatus.DOWNLOADING, kotlin.ranges.RangesKt.coerceAtMost(progress, 100));
                            }
                        } else {
                            statusInfo = new TaskStatusInfo(DownloadStatus.QUEUED, null);
                        }
                    } else {
                        statusInfo = new TaskStatusInfo(DownloadStatus.NONE, null);
                    }
                    DownloadStatus status = statusInfo.status;
                    int ordinal = status.ordinal();
                    // A task that is queued, downloading, verifying or paused counts as busy.
                    boolean busy;
                    // This depends on the declaration order of DownloadStatus; reordering its
                    // constants changes which files count as busy. An ordinal above 5 throws.
                    if (ordinal != 0) {
                        if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                            if (ordinal == 4) {
                                busy = false;
                            } else {
                                if (ordinal != 5) {
                                    throw new kotlin.NoWhenBranchMatchedException();
                                }
                                busy = true;
                            }
                        } else {
                            busy = true;
                        }
                    } else {
                        busy = false;
                    }
                    // A file with a busy task cannot be started again, and it is never shown as
                    // selected, even when its id is in the downloaded set.
                    boolean canDownload = !busy;
                    int videoFlag = file.isVideo() ? 1 : 0;
                    boolean selected = !busy && downloadedRecordIds.contains(recordId);
                    String localPath = file.getLocalPrivatePath();
                    // A null or whitespace-only local path counts as having no local copy.
                    boolean noLocalCopy = localPath == null || kotlin.text.StringsKt.isBlank(localPath);
                    boolean locked = Integer.valueOf(33).equals(file.getAttr());
                    int previewState = file.getPreviewState();
                    Integer taskProgress = statusInfo.progress;
                    fileItem = createFileItem(capturedAt, labelCache, new FileItemParams(file.getRecordId(), file.getName(), formatTime(capturedAt, timeFormat), AndroidUtils.formatFileSizeOrZero(file.getSizeBytes()), videoFlag, file.getRemoteFPath(), FilePathResolver.resolveRemoteUrls(file.getRemoteFPath(), file.getRemoteHttpUrl(), file.getRemoteThumbUrl()).label, file.getLocalPrivatePath(), selected, !noLocalCopy, locked, true, status, taskProgress, canDownload, previewState, null, 131072));
                }
            }
            if (fileItem != null) {
                fileItems.add(fileItem);
            }
        }
        return groupByDate(fileItems, includeHeaders, downloadedRecordIds);
    }

    /**
     * An empty filter accepts every file, including one with no capture time. Otherwise the
     * timestamp must be positive and its normalized day must be in the set. For example, with a
     * filter of one day, a null timestamp is rejected.
     */
    public static boolean matchesFilter(Long timestamp, Set dateFilter) {
        if (dateFilter.isEmpty()) {
            return true;
        }
        if (timestamp != null && timestamp > 0) {
            return dateFilter.contains(DateUtils.normalizeDay(timestamp));
        }
        return false;
    }

    public static FileItem createFileItem(Long timestamp, HashMap labelCache, FileItemParams params) {
        String label;
        // A missing or non-positive timestamp gets the non-blank label "--", so the file is kept
        // under its own group. Its stored timestamp is 0 when the input is null.
        if (timestamp == null || timestamp <= 0) {
            label = "--";
        } else {
            Long day = DateUtils.normalizeDay(timestamp);
            Object cached = labelCache.get(day);
            if (cached == null) {
                long millis = timestamp;
                if (millis <= 0L) {
                    cached = "";
                } else {
                    Object labelFormat = DateFormatHolder.labelFormat.get();
                    cached = ((SimpleDateFormat) labelFormat).format(new Date(millis));
                }
                // The result is cached even when it is blank, so a day whose label formats to
                // blank is not formatted again. Every file on that day is then dropped.
                labelCache.put(day, cached);
            }
            label = (String) cached;
            if (kotlin.text.StringsKt.isBlank(label)) {
                label = null;
            }
        }
        if (label == null) {
            return null;
        }
        return new FileItem(label, timestamp != null ? timestamp.longValue() : 0, params);
    }

    /**
     * Empty input returns the shared empty list, not a new list. Groups follow the
     * order in which their labels first appear, and days with the same label share one group.
     */
    public static List groupByDate(ArrayList items, boolean includeHeaders, Set downloadedRecordIds) {
        String title;
        if (items.isEmpty()) {
            return kotlin.collections.CollectionsKt.emptyList();
        }
        LinkedHashMap groups = new LinkedHashMap();
        Iterator fileItemIterator = items.iterator();
        while (fileItemIterator.hasNext()) {
            Object fileItem = fileItemIterator.next();
            String label = ((FileItem) fileItem).label;
            List group = (List) groups.get(label);
            if (group == null) {
                Object arrayList = new ArrayList();
                groups.put(label, arrayList);
                group = (List) arrayList;
            }
            group.add(fileItem);
        }
        // The capacity fits one header row per group plus one row per item.
        List rows = new ArrayList(items.size() + groups.size());
        for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
            String dateKey = (String) entry.getKey();
            List fileGroup = (List) entry.getValue();
            Iterator fileItemIt = fileGroup.iterator();
            int selectableCount = 0;
            int selectedCount = 0;
            while (fileItemIt.hasNext()) {
                Object nextItem = fileItemIt.next();
                FileItemParams params = ((FileItem) nextItem).params;
                // Only trackable items count toward selection. A group is all-selected only when
                // it has at least one trackable item and every one of them is in the downloaded
                // set, so a group with none is never all-selected.
                if (params.trackable) {
                    selectableCount++;
                    if (downloadedRecordIds.contains(params.recordId)) {
                        selectedCount++;
                    }
                }
            }
            boolean allSelected = selectableCount > 0 && selectedCount == selectableCount;
            // Each group holds at least one item, since a group is only created when its first
            // item is added. The title is therefore built from the first item's timestamp.
            long timestamp = ((FileItem) CollectionUtils.firstOrNull(fileGroup)).timestamp;
            boolean selectable = false;
            if (timestamp <= 0) {
                title = "";
            } else {
                Locale currentLocale = LocaleUtils.currentLocale();
                String languageCode = currentLocale.getLanguage();
                // A Chinese language code, compared ignoring case, gets a year-month-day pattern
                // with Chinese characters; every other language gets "yyyy-MM-dd".
                String pattern = kotlin.text.StringsKt.equals(languageCode, "zh", true) ? "yyyy年MM月dd日" : "yyyy-MM-dd";
                ThreadLocal local = DateFormatHolder.dateCache;
                Object cachedObj = local.get();
                DateFormatCacheEntry dfEntry = (DateFormatCacheEntry) cachedObj;
                // The per-thread formatter is rebuilt only when the locale or the pattern has
                // changed since the last use on this thread.
                if (!dfEntry.locale.equals(currentLocale) || !dfEntry.pattern.equals(pattern)) {
                    dfEntry = new DateFormatCacheEntry(currentLocale, pattern, new SimpleDateFormat(pattern, currentLocale));
                    local.set(dfEntry);
                }
                title = dfEntry.format.format(new Date(timestamp));
            }
            // An empty or blank title falls back to the group's label. For example, the "--" group
            // has timestamp 0, so it gets an empty title and ends up titled "--".
            if (kotlin.text.StringsKt.isBlank(title)) {
                title = dateKey;
            }
            // Headers can be selected only when the caller asks for them and the group has at
            // least one trackable item.
            if (includeHeaders && selectableCount > 0) {
                selectable = true;
            }
            rows.add(new GroupHeaderItem(title, selectable, dateKey, allSelected));
            for (FileItem item : (List<FileItem>) fileGroup) {
                rows.add(new FileItemHolder(item.params));
            }
        }
        return rows;
    }
}
