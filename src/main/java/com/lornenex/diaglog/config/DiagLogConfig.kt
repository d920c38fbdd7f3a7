/*
 * Holds the whole DiagLog setup as one immutable value that is built through the nested Builder.
 * The Builder starts every field at a default, and each setter overwrites one field and returns
 * the same Builder so calls can chain. build then copies the current values into a new
 * DiagLogConfig. Call order matters only in that a later call to the same setter wins. build can
 * run many times, each run capturing the values of that moment. Because DiagLogConfig is a data
 * class, copy can derive a variant of a built config without going back through the Builder.
 */
package com.lornenex.diaglog.config

import android.content.Context
import java.io.File
import unnamed.ProcessMode
import unnamed.StorageMode
import unnamed.TagFilterMode

/**
 * DiagLog 顶层配置：控制采集开关、存储位置、过滤与 ZIP 导出内容。
 * 使用 [Builder] 构建。
 */
public data class DiagLogConfig(
    val enabled: Boolean,
    val mainProcessOnly: Boolean,
    val autoStart: Boolean,
    val storageMode: StorageMode,
    val customStorageDir: File?,
    val rootRelativePath: String,
    val sessionFileNaming: String,
    val flushIntervalMs: Long,
    val maxBufferQueueSize: Int,
    val logcatEnabled: Boolean,
    val logcatCommandArgs: List<String>,
    val pidFilter: ProcessMode,
    val tagFilterMode: TagFilterMode,
    val tagBlacklist: Set<String>,
    val tagWhitelist: Set<String>,
    val restartDelayMs: Long,
    val harmonyHilogEnabled: Boolean,
    val enabledChannels: Set<LogChannel>,
    val maxRetentionDays: Int,
    val maxFilesPerChannel: Int,
    val maxTotalBytesPerChannel: Long,
    val runCleanupOnStart: Boolean,
    val exportZipPrefix: String,
    val exportZipDir: String,
    val cleanExportDirBeforeZip: Boolean,
    val exportMinFileBytes: Long,
    val exportExcludeNamePatterns: List<String>,
    val includeManifestJson: Boolean,
    val includeAppMeta: Boolean,
    val includeLogcatSnapshot: Boolean,
    val logcatSnapshotMaxBytes: Long,
    val logcatSnapshotUseCollectionFilter: Boolean,
    val extraPackaging: ((Context) -> List<File>?)?,
    val pauseCollectionOnExport: Boolean,
    val restartCollectionAfterExport: Boolean,
    val shareFileProviderAuthority: String,
    val crashCaptureEnabled: Boolean,
) {
    /**
     * Each private var mirrors the constructor parameter of the same name and type, and its
     * initializer is the value a config gets when that setter is never called. The Builder keeps
     * its state in plain vars, so one Builder can produce several configs as its fields change
     * between build calls.
     */
    public class Builder {
        /**
         * Defaults to false while most other Boolean switches here start true, so
         * Builder().build() yields a config whose enabled is false until enabled(true) is called.
         */
        private var enabled: Boolean = false
        private var mainProcessOnly: Boolean = true
        private var autoStart: Boolean = true
        private var storageMode: StorageMode = StorageMode.EXTERNAL_APP_FILES
        /**
         * Null by default, and customStorageDir accepts null, so a directory set earlier on the
         * same Builder can be cleared again before build.
         */
        private var customStorageDir: File? = null
        /**
         * Kept as a plain relative string, like exportZipDir; nothing in this class joins it to a
         * base directory or checks that it exists.
         */
        private var rootRelativePath: String = "log/diag"
        private var sessionFileNaming: String = "{process}_{timestamp}_{channel}"
        private var flushIntervalMs: Long = 200L
        private var maxBufferQueueSize: Int = 2048
        private var logcatEnabled: Boolean = true
        /**
         * In logcat's syntax, "-v threadtime" picks the threadtime output format and "*:V" admits
         * every tag at verbose priority and above. The list is stored as given and is never merged
         * with caller arguments.
         */
        private var logcatCommandArgs: List<String> = listOf("-v", "threadtime", "*:V")
        private var pidFilter: ProcessMode = ProcessMode.OWN_PROCESS
        private var tagFilterMode: TagFilterMode = TagFilterMode.BLACKLIST

        /**
         * Starts as the same set object held in the companion. Calling tagBlacklist replaces it
         * wholesale rather than adding to it, so to extend the defaults a caller can read
         * Builder().build().tagBlacklist and pass that set plus its own entries.
         */
        private var tagBlacklist: Set<String> = DEFAULT_TAG_BLACKLIST
        /**
         * Empty by default, so a whitelist has no entries until tagWhitelist is called, whatever
         * tagFilterMode is set to.
         */
        private var tagWhitelist: Set<String> = emptySet()
        private var restartDelayMs: Long = 1000L
        private var harmonyHilogEnabled: Boolean = true
        /**
         * The default set names five LogChannel values. enabledChannels replaces the whole set, so
         * a channel left out of the new set is not in the built config.
         */
        private var enabledChannels: Set<LogChannel> =
            setOf(
                LogChannel.CONSOLE,
                LogChannel.DEVICE,
                LogChannel.HTTP,
                LogChannel.DATABASE,
                LogChannel.CRASH,
            )
        private var maxRetentionDays: Int = 7
        private var maxFilesPerChannel: Int = 50
        /**
         * 50 × 1024 × 1024 = 52,428,800 bytes. With the L suffixes the product is computed as Long
         * from the start.
         */
        private var maxTotalBytesPerChannel: Long = 50L * 1024L * 1024L
        private var runCleanupOnStart: Boolean = true
        private var exportZipPrefix: String = "diag"
        private var exportZipDir: String = "log/export"
        private var cleanExportDirBeforeZip: Boolean = true
        /**
         * 512 bytes; exportMinFileBytes overwrites it with any Long, zero and negative values
         * included.
         */
        private var exportMinFileBytes: Long = 512L
        private var exportExcludeNamePatterns: List<String> = emptyList()
        private var includeManifestJson: Boolean = true
        private var includeAppMeta: Boolean = true
        private var includeLogcatSnapshot: Boolean = true
        /**
         * 8 × 1024 × 1024 = 8,388,608 bytes, computed as Long like maxTotalBytesPerChannel.
         */
        private var logcatSnapshotMaxBytes: Long = 8L * 1024L * 1024L
        private var logcatSnapshotUseCollectionFilter: Boolean = true
        /**
         * Null unless extraPackaging is called. That setter takes a non-null function, so once set
         * on a Builder it cannot be turned back to null there. A config with null can still be
         * made through copy.
         */
        private var extraPackaging: ((Context) -> List<File>?)? = null
        private var pauseCollectionOnExport: Boolean = true
        private var restartCollectionAfterExport: Boolean = true
        private var shareFileProviderAuthority: String = ""
        /** 默认开启。 */
        private var crashCaptureEnabled: Boolean = true

        /**
         * Every setter follows this shape: assign the one field, then return this for chaining. No
         * setter checks ranges or combinations, so zero, negative or conflicting values reach the
         * config unchanged.
         */
        public fun enabled(value: Boolean): Builder {
            enabled = value
            return this
        }

        public fun mainProcessOnly(value: Boolean): Builder {
            mainProcessOnly = value
            return this
        }

        public fun autoStart(value: Boolean): Builder {
            autoStart = value
            return this
        }

        public fun storageMode(value: StorageMode): Builder {
            storageMode = value
            return this
        }

        public fun customStorageDir(value: File?): Builder {
            customStorageDir = value
            return this
        }

        public fun rootRelativePath(value: String): Builder {
            rootRelativePath = value
            return this
        }

        public fun sessionFileNaming(value: String): Builder {
            sessionFileNaming = value
            return this
        }

        public fun flushIntervalMs(value: Long): Builder {
            flushIntervalMs = value
            return this
        }

        public fun maxBufferQueueSize(value: Int): Builder {
            maxBufferQueueSize = value
            return this
        }

        public fun logcatEnabled(value: Boolean): Builder {
            logcatEnabled = value
            return this
        }

        public fun logcatCommandArgs(value: List<String>): Builder {
            logcatCommandArgs = value
            return this
        }

        public fun pidFilter(value: ProcessMode): Builder {
            pidFilter = value
            return this
        }

        public fun tagFilterMode(value: TagFilterMode): Builder {
            tagFilterMode = value
            return this
        }

        /**
         * The set is kept by reference, not copied. If a caller passes a MutableSet and changes it
         * later, the Builder and any config built from it see the change.
         */
        public fun tagBlacklist(value: Set<String>): Builder {
            tagBlacklist = value
            return this
        }

        public fun tagWhitelist(value: Set<String>): Builder {
            tagWhitelist = value
            return this
        }

        public fun restartDelayMs(value: Long): Builder {
            restartDelayMs = value
            return this
        }

        public fun harmonyHilogEnabled(value: Boolean): Builder {
            harmonyHilogEnabled = value
            return this
        }

        /**
         * Passing an empty set is accepted as is; no minimum channel count is enforced here.
         */
        public fun enabledChannels(value: Set<LogChannel>): Builder {
            enabledChannels = value
            return this
        }

        public fun maxRetentionDays(value: Int): Builder {
            maxRetentionDays = value
            return this
        }

        public fun maxFilesPerChannel(value: Int): Builder {
            maxFilesPerChannel = value
            return this
        }

        public fun maxTotalBytesPerChannel(value: Long): Builder {
            maxTotalBytesPerChannel = value
            return this
        }

        public fun runCleanupOnStart(value: Boolean): Builder {
            runCleanupOnStart = value
            return this
        }

        public fun exportZipPrefix(value: String): Builder {
            exportZipPrefix = value
            return this
        }

        public fun exportZipDir(value: String): Builder {
            exportZipDir = value
            return this
        }

        public fun cleanExportDirBeforeZip(value: Boolean): Builder {
            cleanExportDirBeforeZip = value
            return this
        }

        public fun exportMinFileBytes(value: Long): Builder {
            exportMinFileBytes = value
            return this
        }

        public fun exportExcludeNamePatterns(value: List<String>): Builder {
            exportExcludeNamePatterns = value
            return this
        }

        public fun includeManifestJson(value: Boolean): Builder {
            includeManifestJson = value
            return this
        }

        public fun includeAppMeta(value: Boolean): Builder {
            includeAppMeta = value
            return this
        }

        public fun includeLogcatSnapshot(value: Boolean): Builder {
            includeLogcatSnapshot = value
            return this
        }

        public fun logcatSnapshotMaxBytes(value: Long): Builder {
            logcatSnapshotMaxBytes = value
            return this
        }

        public fun logcatSnapshotUseCollectionFilter(value: Boolean): Builder {
            logcatSnapshotUseCollectionFilter = value
            return this
        }

        /**
         * The parameter type is non-null while the stored field is nullable; the lambda is stored
         * without being invoked, so it runs only where a built config's extraPackaging is called
         * with a Context.
         */
        public fun extraPackaging(value: (Context) -> List<File>?): Builder {
            extraPackaging = value
            return this
        }

        public fun pauseCollectionOnExport(value: Boolean): Builder {
            pauseCollectionOnExport = value
            return this
        }

        public fun restartCollectionAfterExport(value: Boolean): Builder {
            restartCollectionAfterExport = value
            return this
        }

        public fun shareFileProviderAuthority(value: String): Builder {
            shareFileProviderAuthority = value
            return this
        }

        public fun crashCaptureEnabled(value: Boolean): Builder {
            crashCaptureEnabled = value
            return this
        }

        /**
         * Passes each field by name, so reordering constructor parameters cannot swap values.
         * Lists, sets, the File and the lambda go through by reference, and no validation runs
         * here. Because DiagLogConfig is a data class, equality of two configs compares the
         * extraPackaging lambdas as objects, so two built configs with separately created lambdas
         * are unequal.
         */
        public fun build(): DiagLogConfig =
            DiagLogConfig(
                enabled = enabled,
                mainProcessOnly = mainProcessOnly,
                autoStart = autoStart,
                storageMode = storageMode,
                customStorageDir = customStorageDir,
                rootRelativePath = rootRelativePath,
                sessionFileNaming = sessionFileNaming,
                flushIntervalMs = flushIntervalMs,
                maxBufferQueueSize = maxBufferQueueSize,
                logcatEnabled = logcatEnabled,
                logcatCommandArgs = logcatCommandArgs,
                pidFilter = pidFilter,
                tagFilterMode = tagFilterMode,
                tagBlacklist = tagBlacklist,
                tagWhitelist = tagWhitelist,
                restartDelayMs = restartDelayMs,
                harmonyHilogEnabled = harmonyHilogEnabled,
                enabledChannels = enabledChannels,
                maxRetentionDays = maxRetentionDays,
                maxFilesPerChannel = maxFilesPerChannel,
                maxTotalBytesPerChannel = maxTotalBytesPerChannel,
                runCleanupOnStart = runCleanupOnStart,
                exportZipPrefix = exportZipPrefix,
                exportZipDir = exportZipDir,
                cleanExportDirBeforeZip = cleanExportDirBeforeZip,
                exportMinFileBytes = exportMinFileBytes,
                exportExcludeNamePatterns = exportExcludeNamePatterns,
                includeManifestJson = includeManifestJson,
                includeAppMeta = includeAppMeta,
                includeLogcatSnapshot = includeLogcatSnapshot,
                logcatSnapshotMaxBytes = logcatSnapshotMaxBytes,
                logcatSnapshotUseCollectionFilter = logcatSnapshotUseCollectionFilter,
                extraPackaging = extraPackaging,
                pauseCollectionOnExport = pauseCollectionOnExport,
                restartCollectionAfterExport = restartCollectionAfterExport,
                shareFileProviderAuthority = shareFileProviderAuthority,
                crashCaptureEnabled = crashCaptureEnabled,
            )
    }

    /**
     * Private members of the companion are visible inside the enclosing class and its nested
     * Builder. That visibility is what lets the tagBlacklist initializer read
     * DEFAULT_TAG_BLACKLIST while outside code cannot.
     */
    public companion object {
        /**
         * Created once with the companion and shared by every Builder that keeps the default. Its
         * sixteen entries are stored exactly as written, spaces and trailing dots included; this
         * class neither trims nor matches them.
         */
        private val DEFAULT_TAG_BLACKLIST: Set<String> =
            setOf(
                "PlayerBase",
                "TrafficStats",
                "StudioTransport",
                "transport",
                "Current dex file has more than",
                "Prior agent",
                "Agent handling",
                "tagSocket",
                "AudioTrack",
                "updatePointerIcon",
                "com.amap.",
                "VRI",
                "BufferQueueProducer",
                "Codec2Client",
                "SurfaceView",
                "ViewRootImpl",
            )
    }
}
