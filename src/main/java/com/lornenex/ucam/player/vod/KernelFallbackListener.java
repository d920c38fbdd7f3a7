/*
 * Wraps a GSY player callback to add one kernel fallback. When fallback is enabled, no retry has
 * happened yet and the kernel is IJK, an error releases all videos and restarts the same url
 * through FilePathResolver.setUpPlayer with EXO. Any other error is logged, then retryCallback
 * runs, then the error goes to the delegate. On prepared it logs the applied kernel, runs
 * finishCallback and then forwards; start, info, update and notice events are only forwarded. Each
 * call into caller code has its own try, so a thrown Throwable is swallowed and the remaining
 * steps still run.
 */
package com.lornenex.ucam.player.vod;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Arrays;

import unnamed.FilePathResolver;
import unnamed.KernelStrategy;
import unnamed.KernelType;
import unnamed.LogHelper;
import unnamed.Logger2;
import unnamed.ObserverAdapter;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import unnamed.PlaybackScene;
import unnamed.StringFormat;
import unnamed.Task;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 在透传监听链上插入内核降级逻辑：
 * 允许降级且尚未重试时，IJK 播放失败 -> 改用 Exo 重试一次；
 * 否则仅记日志、执行 retryCallback 并透传错误。
 */
public final class KernelFallbackListener extends GSYSampleCallBack {

    public final PlaybackScene scene;
    public final KernelType appliedKernel; // apply 后的内核
    public final Task finishCallback;
    public final ObserverAdapter delegate;
    public final boolean fallbackEnabled;
    /**
     * Together with fallbackEnabled and kernel, this flag decides whether an error takes the EXO
     * fallback or the terminal path.
     */
    public final boolean retried;
    /**
     * The kernel used for this attempt. Only IJK can trigger the fallback; appliedKernel is only
     * logged.
     */
    public final KernelType kernel;
    public final StandardGSYVideoPlayer player;
    public final String url;
    /**
     * Runs only on the terminal error path, and always before the delegate sees the error.
     */
    public final Task retryCallback;

    public KernelFallbackListener(
            PlaybackScene scene,
            KernelType appliedKernel,
            Task finishCallback,
            ObserverAdapter delegate,
            boolean fallbackEnabled,
            boolean retried,
            KernelType kernel,
            StandardGSYVideoPlayer player,
            String url,
            Task retryCallback) {
        this.scene = scene;
        this.appliedKernel = appliedKernel;
        this.finishCallback = finishCallback;
        this.delegate = delegate;
        this.fallbackEnabled = fallbackEnabled;
        this.retried = retried;
        this.kernel = kernel;
        this.player = player;
        this.url = url;
        this.retryCallback = retryCallback;
    }

    @Override
    public void onPlayError(String msg, Object... objects) {
        // Example: fallbackEnabled true, retried false and kernel IJK take this branch. With
        // retried true, or with kernel EXO, the same error goes to the terminal path below
        // instead.
        if (fallbackEnabled && !retried && kernel == KernelType.IJK) {
            // IJK 播放失败 -> 改用 Exo 重试一次
            String maskedMsg = KernelStrategy.desensitize(msg == null ? "" : msg);
            // Extras are formatted from a copy of the varargs array, not from the array the player
            // passed in.
            String extras = KernelStrategy.formatExtras(Arrays.copyOf(objects, objects.length));
            LogHelper.logWithSuffix(new StringBuilder("IJK 失败，按策略降级 Exo 重试一次：场景=")
                            .append(scene).append("，").append(maskedMsg).append("，首轮 extras="),
                    extras, "GsyKernelStrategy", 5);
            try {
                // Releases the failed playback first. A failure here is swallowed, so the EXO
                // attempt is still made.
                GSYVideoManager.releaseAllVideos();
            } catch (Throwable ignore) {
                // 容错隔离
            }
            // Restarts with EXO and true in the flag slot after fallbackEnabled, reusing the same
            // scene, player, url, callbacks and delegate. A null msg is passed on as an empty
            // string.
            FilePathResolver.setUpPlayer(scene, player,
                    msg == null ? "" : msg, url, KernelType.EXO,
                    fallbackEnabled, true, retryCallback, finishCallback, delegate);
            // Returns without calling retryCallback or the delegate, so the first IJK error is
            // never reported downstream.
            return;
        }
        // 不允许降级、已重试或非 IJK 内核 -> 仅记日志 + 执行 retryCallback + 透传错误
        String maskedMsg = KernelStrategy.desensitize(msg != null ? msg : "");
        String extras = KernelStrategy.formatExtras(Arrays.copyOf(objects, objects.length));
        Logger2.log(6, "GsyKernelStrategy",
                StringFormat.appendAll(new StringBuilder("播放失败（无进一步自动降级）：场景=")
                        .append(scene).append("，本轮内核=").append(kernel)
                        .append("，apply 后=").append(appliedKernel)
                        .append("，重试=").append(retried).append("，"),
                        maskedMsg, "，extras=", extras));
        // retryCallback runs before the delegate hears the error, and an exception from it cannot
        // stop that forwarding.
        if (retryCallback != null) {
            try {
                retryCallback.invoke();
            } catch (Throwable ignore) {
                // 容错隔离：调用方传入的重试回调抛异常不污染主流程
            }
        }
        if (delegate != null) {
            try {
                delegate.onError(msg, Arrays.copyOf(objects, objects.length));
            } catch (Throwable ignore) {
                // 容错隔离：忽略下游监听异常
            }
        }
    }

    @Override
    public void onStartPrepared(String msg, Object... objects) {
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
        // Logs appliedKernel, not kernel, as the kernel that became ready.
        Logger2.log(4, "GsyKernelStrategy",
                StringFormat.appendAll(new StringBuilder("解码就绪：场景=").append(scene)
                        .append("，内核=").append(appliedKernel).append("，"),
                        maskedMsg, "，GSY回调extras=", extras));
        // 解码就绪后执行 finishCallback
        if (finishCallback != null) {
            try {
                finishCallback.invoke();
            } catch (Throwable ignore) {
                // 容错隔离
            }
        }
        // The delegate is told only after finishCallback has run.
        if (delegate != null) {
            try {
                delegate.onReady(msg, Arrays.copyOf(objects, objects.length));
            } catch (Throwable ignore) {
                // 容错隔离
            }
        }
    }

    /**
     * Info, update and notice events are only forwarded, each with a copied argument array.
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
