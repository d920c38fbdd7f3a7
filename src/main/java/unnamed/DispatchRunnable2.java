/*
 * Runs one of two queued actions chosen by kind. Kind 0 takes a list delivered to a FileListPane
 * and logs its size, the view model's load state and the time since submitTime. It then shows the
 * empty state after a successful load and reveals the list while the loading view is visible. Any
 * other kind forwards data and submitTime to the owner's VideoRendererListener as a first-frame
 * callback.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public final class DispatchRunnable2 implements Runnable
{
    public final byte kind;
    public final Object target;
    public final Object data;
    public final long submitTime;

    public DispatchRunnable2(Object target, Object data, long submitTime, byte kind) {
       this.kind = kind;
       this.target = target;
       this.data = data;
       this.submitTime = submitTime;
    }

    @Override
    public final void run() {
       switch (this.kind) {
         case 0: {
            FileListPane pl = (FileListPane) this.target;
            List fx = (List) this.data;
            // When isAdded() is false the list is dropped with no logging or view changes.
            if (pl.isAdded()) {
                  int val = fx.size();
                  Object fs = ((FileListViewModel) pl.getViewModel()).loadState.d();
                  boolean aw = pl.awaitReveal;
                  // submitTime must come from SystemClock.elapsedRealtime for this to mean
                  // anything, e.g. submitted at 10000 ms and run at 10250 ms logs submitMs=250.
                  long elapsed = SystemClock.elapsedRealtime() - this.submitTime;
                  String tname = Thread.currentThread().getName();
                  ResourceUtils.appendTwoAndLog(
                     new StringBuilder("rows Diff committed count=")
                        .append(val)
                        .append(" state=")
                        .append(fs)
                        .append(" awaitReveal=")
                        .append(aw)
                        .append(" submitMs=")
                        .append(elapsed),
                     " thread=",
                     tname,
                     "FileListPane",
                     3
                  );
                  fs = ((FileListViewModel) pl.getViewModel()).loadState.d();
                  if (fs == LoadState.SUCCESS) {
                     pl.showEmptyState(fx.isEmpty());
                  }

                  // Visibility 0 is View.VISIBLE, so revealList runs only while the loading view
                  // is still shown.
                  if (((FileListPaneBinding) pl.getBinding()).loadingView.getVisibility() == 0) {
                     pl.revealList();
                  }
            }
            return;
         }
         default: {
            VideoRendererListener vd = (VideoRendererListener) ((PlayerVideoOwner) this.target).listener;
            vd.onRenderedFirstFrame(this.data, this.submitTime);
            return;
         }
       }
    }
 }
