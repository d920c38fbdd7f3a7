/*
 * Plays a url through an ordered list of kernels. When the current entry errors and a later one
 * exists, it releases all videos and hands the list and the next index to
 * FilePathResolver.playSequence, carrying over every callback and the delegate. When the list is
 * used up, it logs the last kernel, runs exhaustedAction and passes the error to the delegate. On
 * start-prepared it runs nextAction and then forwards; on prepared it logs, notifies
 * kernelSwitcher of the ready kernel, runs releaseAction, then forwards. Each callback has its own
 * try, so one that throws does not skip the rest.
 */
package com.lornenex.ucam.player.vod;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.FilePathResolver;
import unnamed.KernelStrategy;
import unnamed.KernelType;
import unnamed.Logger2;
import unnamed.ObserverAdapter;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import unnamed.PlaybackScene;
import unnamed.Task;
import unnamed.StringFormat;
import unnamed.TipClickListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 按内核序列回退的监听：
 * 在透传监听链上插入“失败 -> 尝试下一内核；全部用尽 -> 执行兜底回调并透传错误”的逻辑。
 */
public final class KernelSequenceListener extends GSYSampleCallBack {

    /**
     * The kernel that is logged and reported to kernelSwitcher when this attempt becomes ready.
     */
    public final KernelType kernel;
    public final TipClickListener kernelSwitcher;
    public final Task releaseAction;
    public final ObserverAdapter delegate;
    public final Task nextAction;
    /**
     * Position of the current attempt in kernels; the next attempt uses index + 1.
     */
    public final int index;
    /**
     * Raw list of kernel entries. Only size and get are used here, and the entries are appended to
     * the log as they are.
     */
    public final ArrayList kernels;
    public final StandardGSYVideoPlayer player;
    public final String url;
    public final Task exhaustedAction;
    /**
     * Used only in the log line written when the sequence is exhausted.
     */
    public final KernelType lastKernel;

    public KernelSequenceListener(
            KernelType kernel,
            TipClickListener kernelSwitcher,
            Task releaseAction,
            ObserverAdapter delegate,
            Task nextAction,
            int index,
            ArrayList kernels,
            StandardGSYVideoPlayer player,
            String url,
            Task exhaustedAction,
            KernelType lastKernel) {
        this.kernel = kernel;
        this.kernelSwitcher = kernelSwitcher;
        this.releaseAction = releaseAction;
        this.delegate = delegate;
        this.nextAction = nextAction;
        this.index = index;
        this.kernels = kernels;
        this.player = player;
        this.url = url;
        this.exhaustedAction = exhaustedAction;
        this.lastKernel = lastKernel;
    }

    @Override
    public void onPlayError(String msg, Object... objects) {
        // 当前内核失败 -> 尝试下一内核
        int nextIndex = index + 1;
        // Example: with three kernels and index 0, nextIndex is 1, so the second entry is played.
        // At index 2, nextIndex 3 is not below 3, so the sequence counts as exhausted.
        if (nextIndex < kernels.size()) {
            // Both entries are read only for the log. index must be a valid position, or get
            // throws before any switch happens.
            Object current = kernels.get(index);
            Object next = kernels.get(nextIndex);
            String maskedMsg = KernelStrategy.desensitize(msg == null ? "" : msg);
            String extras = KernelStrategy.formatExtras(Arrays.copyOf(objects, objects.length));
            Logger2.log(5, "GsyKernelStrategy",
                    StringFormat.appendAll(new StringBuilder("播放失败，尝试下一内核：")
                            .append(current).append(" -> ").append(next).append("，"),
                            maskedMsg, "，extras=", extras));
            try {
                // Releases the failed attempt before starting the next one. Errors are swallowed
                // so the switch still goes ahead.
                GSYVideoManager.releaseAllVideos();
            } catch (Throwable ignore) {
                // 容错隔离
            }
            // Starts the next attempt with every callback passed along. The delegate gets nothing
            // for this intermediate error, and a null msg is passed on as an empty string.
            FilePathResolver.playSequence(
                    player,
                    msg == null ? "" : msg,
                    url,
                    kernels,
                    nextIndex,
                    kernelSwitcher,
                    exhaustedAction,
                    releaseAction,
                    nextAction,
                    delegate);
        } else {
            // 全部内核用尽 -> 执行兜底回调并透传错误
            String maskedMsg = KernelStrategy.desensitize(msg != null ? msg : "");
            String extras = KernelStrategy.formatExtras(Arrays.copyOf(objects, objects.length));
            Logger2.log(6, "GsyKernelStrategy",
                    StringFormat.appendAll(new StringBuilder("播放失败（序列已用尽）：场景=")
                            .append(PlaybackScene.PLAYBACK)
                            .append("，最后内核=").append(lastKernel).append("，"),
                            maskedMsg, "，extras=", extras));
            // exhaustedAction runs before the delegate receives the error, and an exception from
            // it cannot prevent that.
            if (exhaustedAction != null) {
                try {
                    exhaustedAction.invoke();
                } catch (Throwable ignore) {
                    // 容错隔离：调用方传入的兜底回调抛异常不污染主流程
                }
            }
            if (delegate != null) {
                try {
                    delegate.onError(msg, Arrays.copyOf(objects, objects.length));
                } catch (Throwable ignore) {
                    // 容错隔离
                }
            }
        }
    }

    @Override
    public void onStartPrepared(String msg, Object... objects) {
        // 先执行 nextAction，再透传
        if (nextAction != null) {
            try {
                nextAction.invoke();
            } catch (Throwable ignore) {
                // 容错隔离
            }
        }
        if (delegate != null) {
            try {
                delegate.onStart(msg, Arrays.copyOf(objects, objects.length));
            } catch (Throwable ignore) {
                // 容错隔离
            }
        }
    }

    @Override
    public void onPrepared(String msg, Object... objects) {
        // 解码就绪日志
        String maskedMsg = KernelStrategy.desensitize(msg == null ? "" : msg);
        String extras = KernelStrategy.formatExtras(Arrays.copyOf(objects, objects.length));
        StringBuilder builder = new StringBuilder("解码就绪（序列）：场景=")
                .append(PlaybackScene.PLAYBACK).append("，内核=");
        Logger2.log(4, "GsyKernelStrategy",
                StringFormat.appendAll(builder.append(kernel).append("，"),
                        maskedMsg, "，GSY回调extras=", extras));
        // 通知当前内核已就绪
        if (kernelSwitcher != null) {
            try {
                // Tells kernelSwitcher which kernel succeeded, before releaseAction runs and
                // before the delegate's onReady.
                kernelSwitcher.onKernelReady(kernel);
            } catch (Throwable ignore) {
                // 容错隔离
            }
        }
        if (releaseAction != null) {
            try {
                // releaseAction runs only on this ready path, never on an error, and after the
                // kernel notification.
                releaseAction.invoke();
            } catch (Throwable ignore) {
                // 容错隔离
            }
        }
        if (delegate != null) {
            try {
                delegate.onReady(msg, Arrays.copyOf(objects, objects.length));
            } catch (Throwable ignore) {
                // 容错隔离
            }
        }
    }

    /**
     * Info, update and notice events are forwarded unchanged apart from copying the argument
     * array.
     */
    public void onInfo(String msg, Object... objects) {
        if (delegate != null) {
            try {
                delegate.onInfo(msg, Arrays.copyOf(objects, objects.length));
            } catch (Throwable ignore) {
                // 容错隔离
            }
        }
    }

    public void onUpdate(String msg, Object... objects) {
        if (delegate != null) {
            try {
                delegate.onUpdate(msg, Arrays.copyOf(objects, objects.length));
            } catch (Throwable ignore) {
                // 容错隔离
            }
        }
    }

    public void onNotice(String msg, Object... objects) {
        if (delegate != null) {
            try {
                delegate.onNotice(msg, Arrays.copyOf(objects, objects.length));
            } catch (Throwable ignore) {
                // 容错隔离
            }
        }
    }
}
