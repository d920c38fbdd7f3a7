package com.lornenex.app.lib.media.crop;

/** One step of an ffmpeg run: its state (YQMediaCrop's STATE_*), progress and total. */
public final class ExecuteProgress {
    public final int state;
    public final int progress;
    public final long total;

    public ExecuteProgress(int state, int progress, long total) {
        this.state = state;
        this.progress = progress;
        this.total = total;
    }
}
