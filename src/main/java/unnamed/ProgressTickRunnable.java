/*
 * Runnable that moves the export progress bar forward on a time-based estimate while no real
 * progress arrives. It re-posts itself on the dialog's main handler every 120 ms for as long as
 * the dialog is added and its view is alive. The estimate never lowers the bar and stays at or
 * below 95% of maxProgressSec.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.widget.ProgressBar;

public final class ProgressTickRunnable implements Runnable {
    public final ExportProgressDialog fragment;
    public final long startTime;

    public ProgressTickRunnable(ExportProgressDialog exportProgressDialog, long j) {
        this.fragment = exportProgressDialog;
        this.startTime = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ExportProgressDialog exportProgressDialog = this.fragment;
        Handler handler = exportProgressDialog.mainHandler;
        ExportProgressDialog.DialogVideoEditExportBinding objectHolder = exportProgressDialog.binding;
        // With no binding, or once the dialog is gone, the method returns without re-posting, so
        // the loop ends.
        if (objectHolder == null) {
            return;
        }
        ProgressBar progressBar = objectHolder.getProgressExport();
        if (exportProgressDialog.isAdded() && !exportProgressDialog.viewDestroyed) {
            double d;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // A real update in the last 1.5 s takes priority; just check again later.
            if (exportProgressDialog.lastProgressUpdateMs > 0 && elapsedRealtime - exportProgressDialog.lastProgressUpdateMs < 1500) {
                handler.postDelayed(this, 120L);
                return;
            }
            long j = elapsedRealtime - this.startTime;
            long j2 = exportProgressDialog.fallbackMs;
            // Clamping keeps the division safe when fallbackMs is zero or negative.
            if (j2 < 1) {
                j2 = 1;
            }
            double d2 = (double) j / j2;
            if (d2 <= 0.9) {
                d = d2;
            } else {
                // Past 90% the estimate only creeps towards 95%.
                d = (1.0d - Math.exp(-((d2 - 0.9d) * 1.2d))) * 0.04999999999999993d + 0.9d;
                if (d > 0.95d) {
                    d = 0.95d;
                }
            }
            int i = (int) (exportProgressDialog.maxProgressSec * d);
            // The cap is at least 1.
            int i2 = (int) (exportProgressDialog.maxProgressSec * 0.95d);
            if (i2 < 1) {
                i2 = 1;
            }
            if (i > i2) {
                i = i2;
            }
            // The bar only advances from here.
            if (i > progressBar.getProgress()) {
                exportProgressDialog.updateProgress(i, exportProgressDialog.maxProgressSec, false);
                exportProgressDialog.logProgress(i, exportProgressDialog.maxProgressSec, "兜底");
            } else if (d >= 0.9d) {
                long j3 = exportProgressDialog.stallStartMs;
                // The log fires on the first stall and then at most once per 5 s.
                if (j3 == 0 || elapsedRealtime - j3 >= 5000) {
                    exportProgressDialog.stallStartMs = elapsedRealtime;
                    StringBuilder builder = new StringBuilder(LogFormatter2.startPair(progressBar.getProgress(), exportProgressDialog.maxProgressSec, "进度·兜底等待完成 bar=", "/", " elapsed="));
                    builder.append(j);
                    StringFormat.appendField(builder, "ms fallbackMs=", exportProgressDialog.fallbackMs, " reencode=");
                    ErrorLog.appendAndLog(builder, exportProgressDialog.needsReencode, "VideoEditExportDlg", 3);
                }
            }
            handler.postDelayed(this, 120L);
        }
    }
}
