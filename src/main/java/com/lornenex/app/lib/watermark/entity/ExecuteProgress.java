/*
 * Mutable progress record with public fields for a state code, a progress value and elapsed time;
 * toString prints all three.
 */
package com.lornenex.app.lib.watermark.entity;

public class ExecuteProgress {
    // 状态
    public int state = 0;
    // 进度
    public int progress = 0;
    // 流逝的时间
    public long progressTime;

    public ExecuteProgress(int state) {
        // With this constructor, progress and elapsed time start at 0.
        this(state, 0, 0L);
    }

    public ExecuteProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }

    @Override
    public String
    toString() {
        return "ExecuteProgress{"
                +
                "state="
                + state
                +
                ", progress="
                + progress
                +
                ", progressTime="
                + progressTime
                +
                '}';
    }
}
