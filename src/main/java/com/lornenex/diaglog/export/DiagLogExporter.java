package com.lornenex.diaglog.export;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.lornenex.diaglog.config.DiagLogConfig;
import com.lornenex.diaglog.core.DiagLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Assertions;
import unnamed.BackupFileNames;
import unnamed.CharsetHolder;
import unnamed.DbChanges;
import unnamed.DiagLogSession;
import unnamed.ResultUtils;
import unnamed.SettingItems;
import unnamed.StringUtils;

/**
 * Writes the diagnostic log's export zip: primary is the application context, secondary the
 * config. The members came out of the merged LazyRegistry.
 */
public final class DiagLogExporter {
    public Object primary;
    public Object secondary;

    public DiagLogExporter(Context context, DiagLogConfig config) {
        this.primary = context;
        this.secondary = config;
    }

    public static void addDirectoryToZip(ZipOutputStream zos, String prefix, File dir) throws IOException { // 按相对路径写入 ZipEntry
        // Only directories are walked. A non-directory or a failed listFiles() (null) adds
        // nothing.
        if (!dir.isDirectory()) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                // Directories get no entries of their own, so an empty directory does not appear
                // in the zip.
                addDirectoryToZip(zos, prefix + child.getName() + "/", child); // 递归子目录
            } else if (child.isFile()) {
                addFileToZip(zos, prefix + child.getName(), child); // 写入单个文件
            }
        }
    }


    public static void addFileToZip(ZipOutputStream zos, String entryName, File file) throws IOException { // 把本地文件拷进 ZipOutputStream
        // The entry stays open until the whole file is copied in 8192-byte chunks.
        zos.putNextEntry(new ZipEntry(entryName));
        try (FileInputStream fis = new FileInputStream(file)) {
            ByteStreamsKt.copyTo(fis, zos, 8192);
        }
        zos.closeEntry();
    }


    public static String buildManifestJson(File logDir, DiagLogSession session) throws org.json.JSONException { // 生成 export_manifest.json 内容
        JSONObject obj = new JSONObject();
        obj.put("exportTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date())); // 导出时间
        // A missing session or id is written as an empty string, so the key is always present.
        String sessionId = session != null ? session.id : null;
        obj.put("sessionId", sessionId == null ? "" : sessionId); // 会话 ID
        JSONArray files = new JSONArray();
        // listFiles() returns null on an I/O error, which yields an empty "files" array.
        File[] list = logDir.listFiles();
        if (list != null) {
            ArrayList<File> filesInDir = new ArrayList<>();
            for (File f : list) if (f.isFile()) filesInDir.add(f);
            for (File f : filesInDir) {
                files.put(new JSONObject().put("name", f.getName()).put("bytes", f.length()).put("lastModified", f.lastModified()));
            }
        }
        obj.put("files", files);
        // Indented by 2 spaces per level.
        return obj.toString(2);
    }


    public String buildAppMeta(DiagLogSession session) { // 生成 app_meta.txt，含 APP 基本信息
        StringBuilder sb = new StringBuilder();
        Context ctx = (Context) this.primary;
        sb.append("package=").append(ctx.getPackageName()).append('\n');
        try {
            int sdk = Build.VERSION.SDK_INT;
            PackageInfo pi;
            // API 33 and later use the flags form of getPackageInfo; older levels pass 0.
            if (sdk >= 33) {
                pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.PackageInfoFlags.of(0));
            } else {
                pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            }
            sb.append("versionName=").append(pi.versionName).append('\n');
            // getLongVersionCode is only available from API 28; older levels read the int field.
            sb.append("versionCode=").append(sdk >= 28 ? String.valueOf(pi.getLongVersionCode()) : String.valueOf(pi.versionCode)).append('\n');
            sb.append("firstInstallTime=").append(pi.firstInstallTime).append('\n');
            sb.append("lastUpdateTime=").append(pi.lastUpdateTime).append('\n');
        } catch (Throwable ignored) {}
        sb.append("Android=").append(Build.VERSION.RELEASE).append(" SDK=").append(Build.VERSION.SDK_INT).append('\n');
        sb.append("device=").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append('\n');
        String sessionId = session != null ? session.id : null;
        sb.append("sessionId=").append(sessionId == null ? "" : sessionId).append('\n');
        sb.append("exportTime=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date())).append('\n');

        boolean logcatOk;
        try {
            // Only checks that logcat can be started. The output stream is closed without being
            // read.
            Process p = new ProcessBuilder("logcat", "-d").start();
            try (java.io.InputStream in = p.getInputStream()) { // 只校验可执行性，不读全量
            } finally {
                p.destroy();
            }
            logcatOk = true;
        } catch (Throwable t) {
            logcatOk = false;
        }
        sb.append("logcatAvailable=").append(logcatOk).append('\n');
        sb.append("diagEnabled=").append(((DiagLogConfig) this.secondary).getEnabled()).append('\n');
        return sb.toString();
    }


    /** DiagLog.exportZip's step, run on the IO thread: pauses collection around createExportZip. */
    public static File exportZip(Context context, ExportRequest request) throws IOException, org.json.JSONException {
        // A missing config fails the Result as well.
        DiagLogConfig config = DiagLog.INSTANCE.getConfig();
        if (config == null) throw new IllegalStateException("DiagLog 未初始化");
        Context appContext = context.getApplicationContext();
        DiagLogSession session = DiagLog.INSTANCE.getSession();
        // Collection is paused regardless of config.enabled. The finally block resumes it
        // even if export throws, but only when restart is configured and collection is
        // enabled.
        if (config.getPauseCollectionOnExport() && session != null) {
            session.pauseCollection();
        }
        try {
            DiagLogExporter exporter = new DiagLogExporter(appContext, config);
            return exporter.createExportZip(session, request);
        } finally {
            if (config.getRestartCollectionAfterExport() && config.getEnabled() && session != null) {
                session.resumeCollection();
            }
        }
    }

    public File createExportZip(DiagLogSession session, ExportRequest request) throws IOException, org.json.JSONException { // 主流程：清旧包 -> 收集日志 -> 写 zip
        Context context = (Context) this.primary;
        DiagLogConfig config = (DiagLogConfig) this.secondary;

        File baseDir;
        // Ordinal 0 uses the cache directory, 1 external files, 2 the custom directory. Both 1 and
        // 2 fall back to the cache directory when theirs is null.
        int mode = config.getStorageMode().ordinal(); // 按存储模式选择根目录
        switch (mode) {
            case 1: baseDir = context.getExternalFilesDir(null); if (baseDir == null) baseDir = context.getCacheDir(); break; // 外部文件目录，取不到退回缓存目录
            case 2: baseDir = config.getCustomStorageDir(); if (baseDir == null) baseDir = context.getCacheDir(); break; // 自定义目录，未设置退回缓存目录
            case 0: baseDir = context.getCacheDir(); break; // 缓存目录
            default: Assertions.noMatchingBranch(); return null;
        }

        File zipDir = new File(baseDir, config.getExportZipDir());
        zipDir.mkdirs();

        if (config.getCleanExportDirBeforeZip()) {
            File[] olds = zipDir.listFiles();
            if (olds != null) {
                List<File> oldZips = new ArrayList<>();
                for (File old : olds) {
                    // Only regular files ending in ".zip" (any case) are removed. Subdirectories
                    // and other files stay.
                    if (old.isFile() && StringsKt.endsWith(old.getName(), ".zip", true)) oldZips.add(old); // 只清 zip，不动目录
                }
                for (File old : oldZips) old.delete();
            }
        }

        // 导出前剔除过小的文件和命中排除规则的文件
        File logDir = DbChanges.resolveLogDir(context, config);
        List<File> zipped = Collections.emptyList();
        if (session != null) {
            File sessionDir = session.storage;
            File[] files = sessionDir.listFiles();
            if (files != null) {
                ArrayList<File> list = new ArrayList<>();
                for (File f : files) if (f.isFile() && StringsKt.endsWith(f.getName(), ".log", true)) list.add(f);
                zipped = list;
            }
        } else {
            File[] files = logDir.listFiles();
            if (files != null) zipped = Arrays.asList(files);
        }

        int deleted = 0;
        // This pass deletes files from disk rather than just leaving them out of the zip. With a
        // session, the list holds only the session directory's ".log" files; without one, it holds
        // every entry in the log directory. Those are different sets of files.
        for (File f : zipped) {
            if (!f.isFile()) continue;
            long size = f.length();
            // Worked example: with exportMinFileBytes = 1, only zero-byte files are removed; with
            // 1024, a 900-byte log is deleted and skipped.
            if (size < config.getExportMinFileBytes()) {
                if (f.delete()) {
                    deleted++;
                    long minBytes = config.getExportMinFileBytes();
                    Log.d("DiagExport", "导出前剔除空日志：原因=小于 exportMinFileBytes file=" + f.getName() + " size=" + size + "B 阈值=" + minBytes + "B");
                }
                continue;
            }
            // A file can match several patterns. After the first match deletes it, delete()
            // returns false for later matches, so it is counted only once. Files already dropped
            // for size never reach this loop.
            for (String pattern : config.getExportExcludeNamePatterns()) {
                if (StringUtils.contains(f.getName(), pattern, true) && f.delete()) {
                    deleted++;
                    Log.d("DiagExport", "导出前剔除日志：原因=命中排除规则 pattern=" + pattern + " file=" + f.getName() + " size=" + size + "B");
                }
            }
        }
        if (deleted > 0) Log.i("DiagExport", "导出前剔除完成：共删除 " + deleted + " 个文件");

        SimpleDateFormat sdf = BackupFileNames.DATE_FORMAT;
        String name = BackupFileNames.buildBackupName(config.getExportZipPrefix());
        File out = new File(zipDir, name);

        File logsDirForZip = DbChanges.resolveLogDir(context, config);
        List<File> extraFiles = null;
        Function1<Context, List<File>> pkg = config.getExtraPackaging();
        if (pkg != null) { // 调用方额外提供的文件，只保留普通文件
            List<File> fromHook = pkg.invoke(context);
            if (fromHook != null) {
                ArrayList<File> clean = new ArrayList<>();
                for (File f : fromHook) if (f.isFile()) clean.add(f);
                extraFiles = clean;
            }
        }

        List<File> extraList = extraFiles != null ? extraFiles : Collections.<File>emptyList();
        int size = CollectionsKt.collectionSizeOrDefault(extraList, 10);
        ArrayList<String> extraNames = new ArrayList<>(size);
        for (File f : extraList) extraNames.add(f.getName());
        try (FileOutputStream fos = new FileOutputStream(out);
             ZipOutputStream zos = new ZipOutputStream(fos)) {
            // Entry order in the zip: README.txt, then app_meta.txt and export_manifest.json when
            // enabled, then logs/, extra/ and logcat_snapshot.txt.
            byte[] readme = SettingItems.buildReadme(config, session, logsDirForZip, extraNames).getBytes(CharsetHolder.charset);
            zos.putNextEntry(new ZipEntry("README.txt"));
            zos.write(readme);
            zos.closeEntry();

            if (config.getIncludeAppMeta()) {
                byte[] meta = buildAppMeta(session).getBytes(CharsetHolder.charset);
                zos.putNextEntry(new ZipEntry("app_meta.txt"));
                zos.write(meta);
                zos.closeEntry();
            }

            if (config.getIncludeManifestJson()) {
                // The manifest is built just before logs/ is copied, so it reflects the directory
                // after the pruning above. It lists only top-level files, while logs/ also
                // includes subdirectories.
                byte[] manifest = buildManifestJson(logsDirForZip, session).getBytes(CharsetHolder.charset);
                zos.putNextEntry(new ZipEntry("export_manifest.json"));
                zos.write(manifest);
                zos.closeEntry();
            }

            addDirectoryToZip(zos, "logs/", logsDirForZip); // 内置日志
            // Two extra files with the same name give the same entry name, and ZipOutputStream
            // rejects the duplicate with a ZipException.
            for (File f : extraList) addFileToZip(zos, "extra/" + f.getName(), f); // 额外文件前缀 extra/

            if (config.getIncludeLogcatSnapshot()) {
                Object raw;
                try {
                    raw = ResultUtils.captureLogcat(config, android.os.Process.myPid(), config.getLogcatSnapshotUseCollectionFilter());
                } catch (Throwable t) {
                    raw = ResultUtils.createFailure(t);
                }
                Throwable err = ResultUtils.exceptionOf(raw);
                byte[] bytes;
                // On failure, the error text is written in place of the snapshot, so the entry is
                // present whenever the option is on.
                if (err != null) {
                    // 抓取失败时写入错误信息代替快照
                    raw = ("logcat 快照失败: " + err.getMessage() + "\n").getBytes(CharsetHolder.charset);
                }
                bytes = (byte[]) raw;
                zos.putNextEntry(new ZipEntry("logcat_snapshot.txt"));
                zos.write(bytes);
                zos.closeEntry();
            }
        }
        return out;
    }
}
