/*
 * Runs one small action chosen by tag against payload and returns its result: a Boolean, a found
 * pane, a ViewModelStore or Unit. The actions cover URL checks, service shutdown, download queue
 * state, file-manager pane lookup, player chrome and surface transforms, export cancellation and a
 * one-time diagnostic log setup. Tag 19 maps offset, zoom and mirror state onto the video surface
 * according to the render type. Tags 23 and 24 set the shared cancellation flag that tag 21 polls,
 * and every Throwable raised inside invoke is rethrown unchanged.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.opengl.Matrix;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.lornenex.core.web.BaseWebActivity;
import com.lornenex.device.api.service.DeviceConnectionService;
import com.lornenex.diaglog.config.DiagLogConfig;
import com.lornenex.diaglog.config.LogChannel;
import com.lornenex.diaglog.core.DiagLog;
import com.lornenex.nativecore.media.edit.FFmpegKit;
import com.lornenex.nativecore.media.live.view.LiveVideoZoomLayout;
import com.lornenex.ucam.device.download.DeviceFileDownloadService;
import com.lornenex.ucam.feature.player.pages.PlayerPhotoActivity;
import com.lornenex.ucam.player.R;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

import kotlin.coroutines.CoroutineContext;

public final class TaskRunner2 implements Task
{
    public final byte tag;
    public final Object payload;

    /**
     * tag picks the case in invoke, and payload must have the type that case casts to, or invoke
     * fails with ClassCastException.
     */
    public TaskRunner2(Object payload, byte tag) {
        this.tag = tag;
        this.payload = payload;
    }

    /**
     * Always uses tag 13 with the RecordingControl as payload; cv is not stored.
     */
    public TaskRunner2(RecordingControl ss, Object cv) {
        this.tag = (byte) 13;
        this.payload = ss;
    }

    @Override
    public final Object invoke() {
        try {
            switch (tag) {
                case 1: {
                    BaseWebActivity baseWebActivity = (BaseWebActivity) payload;
                    // The short-circuit keeps the URL checks off an empty string, and isNetworkUrl
                    // accepts only http and https URLs.
                    return baseWebActivity.getUrl().length() > 0 && URLUtil.isValidUrl(baseWebActivity.getUrl()) && URLUtil.isNetworkUrl(baseWebActivity.getUrl());
                }
                case 3:
                    ((ConnectManagerViewModel) payload).performHandshake();
                    return kotlin.Unit.INSTANCE;
                case 6: {
                    DeviceConnectionService service = (DeviceConnectionService) payload;
                    Logger2.log(4, "DeviceConnectionService", "keepalive fatal \u2192 stopSelf");
                    service.stopSelf();
                    return kotlin.Unit.INSTANCE;
                }
                case 7:
                    return !((DeviceFileDownloadService) payload).queueActive.get();
                case 8: {
                    DownloadedBrowseFragment downloadedBrowseFragment = (DownloadedBrowseFragment) payload;
                    // Cases 8, 10 and 11 run the same pane lookup, each with its own owner and
                    // that owner's FileManagerShellBinding.
                    return DeleteScheduler.findCurrentPane(downloadedBrowseFragment, (FileManagerShellBinding) downloadedBrowseFragment.getBinding());
                }
                case 9:
                    ((FileListViewModel) payload).hideLoading();
                    return kotlin.Unit.INSTANCE;
                case 10: {
                    ShellHolder shellHolder = (ShellHolder) payload;
                    return DeleteScheduler.findCurrentPane(shellHolder, (FileManagerShellBinding) shellHolder.getBinding());
                }
                case 11: {
                    FileManagerShellFragment fileManagerShellFragment = (FileManagerShellFragment) payload;
                    return DeleteScheduler.findCurrentPane(fileManagerShellFragment, (FileManagerShellBinding) fileManagerShellFragment.getBinding());
                }
                case 13:
                    ((RecordingControl) payload).update(null, null);
                    return kotlin.Unit.INSTANCE;
                case 18: {
                    ((PlayerChromeController) payload).getHost().getVideoControls().videoPlayer.refreshChrome();
                    return kotlin.Unit.INSTANCE;
                }
                case 19: {
                    VideoSurfaceTransformer videoSurfaceTransformer = (VideoSurfaceTransformer) payload;
                    TaggedWrapper taggedWrapper = videoSurfaceTransformer.playerHolder;
                    TransformConfig transformConfig = videoSurfaceTransformer.transform;
                    // The render type picks the path: 0 resets the texture view transform, 2
                    // builds an OpenGL matrix, and any other value only calls applyTransforms.
                    int renderType = GSYVideoType.getRenderType();
                    boolean texturesApplied = false;
                    if (renderType == 0) {
                        MediaViewerGsyVideoPlayer mediaViewerGsyVideoPlayer = (MediaViewerGsyVideoPlayer) taggedWrapper.wrapped;
                        com.shuyu.gsyvideoplayer.render.GSYRenderView proxy = mediaViewerGsyVideoPlayer.getRenderProxy();
                        if (proxy != null) {
                            int vw = 0;
                            com.shuyu.gsyvideoplayer.render.view.IGSYRenderView baseRender = proxy.getShowView();
                            if (baseRender != null) {
                                vw = baseRender.getRenderView().getWidth();
                            }

                            int vh = 0;
                            baseRender = proxy.getShowView();
                            if (baseRender != null) {
                                vh = baseRender.getRenderView().getHeight();
                            }

                            // With a zero width or height the reset is skipped and proxyCleared
                            // logs false.
                            if (vw > 0 && vh > 0) {
                                // A new android.graphics.Matrix is the identity, so this replaces
                                // any earlier render transform on the view.
                                android.graphics.Matrix matrix = new android.graphics.Matrix();
                                baseRender = proxy.getShowView();
                                if (baseRender != null) {
                                    baseRender.setRenderTransform(matrix);
                                }

                                texturesApplied = true;
                            }
                        }

                        // applyTransforms runs while this message string is built, so it is called
                        // on this path whether or not the proxy exists.
                        Logger2.log(3, "MediaViewerSurfaceTransform", "TEXTURE transform via ViewProps proxyCleared=" + texturesApplied + " textures=" + videoSurfaceTransformer.applyTransforms() + " scale=" + transformConfig.scale);
                    } else if (renderType != 2) {
                        videoSurfaceTransformer.applyTransforms();
                    } else {
                        MediaViewerGsyVideoPlayer mediaViewerGsyVideoPlayer = (MediaViewerGsyVideoPlayer) taggedWrapper.wrapped;
                        ViewGroup vt = (ViewGroup) mediaViewerGsyVideoPlayer.findViewById(R.id.surface_container);
                        // Without the surface container there is no size to convert offsets
                        // against, so an identity GL matrix is set.
                        if (vt == null) {
                            float[] matrix = new float[16];
                            Matrix.setIdentityM(matrix, 0);
                            mediaViewerGsyVideoPlayer.setMatrixGL(matrix);
                        } else {
                            float w2 = (float) vt.getWidth();
                            // Width and height are clamped to at least 1 so the divisions below
                            // never divide by zero.
                            w2 = (float) (w2 < 1 ? 1 : w2);
                            float h2 = (float) vt.getHeight();
                            if (h2 < 1) {
                                h2 = 1;
                            }

                            float scale = transformConfig.scale;
                            // Pixel offsets become clip-space units, which span 2 across the view.
                            // For example, width 1080 with translationX 270 gives tx 0.5, and
                            // height 1920 with translationY 480 gives ty -0.5. The sign flips
                            // because view y grows downward while GL y grows upward.
                            float tx = (float) 2 * transformConfig.translationX / w2;
                            float ty = (float) -2 * transformConfig.translationY / h2;
                            float[] matrix = new float[16];
                            Matrix.setIdentityM(matrix, 0);
                            // translateM and scaleM multiply on the right, so a vertex is mirrored
                            // first, then scaled, then translated, and the offset itself is not
                            // scaled.
                            if (tx != (float) 0 || ty != (float) 0) {
                                Matrix.translateM(matrix, 0, tx, ty, (float) 0);
                            }

                            if (scale != 1.0F) {
                                Matrix.scaleM(matrix, 0, scale, scale, 1.0F);
                            }

                            if (videoSurfaceTransformer.mirrored) {
                                Matrix.scaleM(matrix, 0, -1.0F, 1.0F, 1.0F);
                            }

                            mediaViewerGsyVideoPlayer.setMatrixGL(matrix);
                            ViewGroup vt2 = (ViewGroup) mediaViewerGsyVideoPlayer.findViewById(R.id.surface_container);
                            if (vt2 != null) {
                                TaggedWrapper.requestRenderTree(vt2);
                            }

                            Logger2.log(3, "MediaViewerSurfaceTransform", "GL transform applied scale=" + scale + " requestRender");
                        }
                    }

                    return kotlin.Unit.INSTANCE;
                }
                case 21:
                    // A context with no Job counts as active, so then only the shared cancelled
                    // flag can make this true; tags 23 and 24 set that flag.
                    return !kotlinx.coroutines.JobKt.isActive((CoroutineContext) payload) || VideoEditExportCoord.cancelled;
                case 23: {
                    kotlinx.coroutines.Job se = (kotlinx.coroutines.Job) payload;
                    Logger2.log(3, "VideoEditExportCoord", "cancel export ffmpeg");
                    // A session id of zero or below means no FFmpeg session is running, so only
                    // the flag and the job are handled.
                    long sessionId = FFmpegBridge.activeSessionId.get();
                    if (sessionId <= 0L) {
                        Logger2.log(3, "FFmpegCommandBridge", "\u4e3b\u52a8\u53d6\u6d88 FFmpeg\uff1a\u5f53\u524d\u65e0\u6d3b\u8dc3\u4f1a\u8bdd");
                    } else {
                        Logger2.log(3, "FFmpegCommandBridge", "\u4e3b\u52a8\u53d6\u6d88 FFmpeg \u4f1a\u8bdd sessionId=" + sessionId);
                        try {
                            // Errors from the native cancel are swallowed so the flag and the job
                            // are still handled below.
                            FFmpegKit.nativeFFmpegCancel(sessionId);
                        } catch (Throwable ignored) {
                            // cancelling is best effort
                        }
                    }
                    // The flag is static, so every tag 21 check sees the cancellation, not just
                    // the job cancelled here.
                    VideoEditExportCoord.cancelled = true;
                    // Here a null job is allowed; case 24 requires a non-null one.
                    if (se != null) {
                        se.cancel(null);
                    }

                    Logger2.log(4, "PlayerExportHelper", "export cancel requested (prefetch/ffmpeg)");
                    return kotlin.Unit.INSTANCE;
                }
                case 24: {
                    // Same cancellation steps as case 23, logged under a different tag.
                    kotlinx.coroutines.Job ma = (kotlinx.coroutines.Job) payload;
                    Logger2.log(3, "VideoEditExportCoord", "cancel export ffmpeg");
                    long sessionId = FFmpegBridge.activeSessionId.get();
                    if (sessionId <= 0L) {
                        Logger2.log(3, "FFmpegCommandBridge", "\u4e3b\u52a8\u53d6\u6d88 FFmpeg\uff1a\u5f53\u524d\u65e0\u6d3b\u8dc3\u4f1a\u8bdd");
                    } else {
                        Logger2.log(3, "FFmpegCommandBridge", "\u4e3b\u52a8\u53d6\u6d88 FFmpeg \u4f1a\u8bdd sessionId=" + sessionId);
                        try {
                            FFmpegKit.nativeFFmpegCancel(sessionId);
                        } catch (Throwable ignored) {
                            // cancelling is best effort
                        }
                    }
                    VideoEditExportCoord.cancelled = true;
                    ma.cancel(null);
                    Logger2.log(4, "PlayerOnlineClipActivity", "segment export cancel requested");
                    return kotlin.Unit.INSTANCE;
                }
                case 25: {
                    PlayerPhotoActivity playerPhotoActivity = (PlayerPhotoActivity) payload;
                    // Starts the tag-6 BackgroundTaskLambda in a scope taken from the activity.
                    CoroutineLaunchers.launch(CoroutineScopes.scopeOf(playerPhotoActivity), null, null, (kotlin.jvm.functions.Function2) new BackgroundTaskLambda(playerPhotoActivity, null, (byte) 6), 3);
                    return kotlin.Unit.INSTANCE;
                }
                case 26: {
                    LiveVideoZoomLayout liveVideoZoomLayout = (LiveVideoZoomLayout) payload;

                    LiveVideoZoomLayout voz = liveVideoZoomLayout;
                    // A null or uninitialized layout counts as not zoomed.
                    if (voz == null || !voz.initialized) {
                        return false;
                    }
                    android.graphics.Matrix curr = voz.matrix;
                    float[] currVals = new float[9];
                    curr.getValues(currVals);
                    // Only MSCALE_X is compared, so the Y scale plays no part.
                    float currScale = currVals[android.graphics.Matrix.MSCALE_X];

                    android.graphics.Matrix init = voz.initialMatrix;
                    float[] initVals = new float[9];
                    init.getValues(initVals);
                    // The margin is added to the initial X scale. With an initial scale of 2.0 the
                    // current scale must exceed 2.05, so 2.04 still returns false.
                    float initScale = initVals[android.graphics.Matrix.MSCALE_X];

                    // 比初始缩放大 5% 以上才算"已缩放"
                    return currScale > initScale + 0.05f;
                }
                case 27: {
                    Application application = (Application) ((Context) payload).getApplicationContext();
                    // The static flag makes this setup run once; later calls only return Unit.
                    if (!DiagLogBootstrap.initialized) {
                        // Setup is not limited to the main process. Logs go under log/diag in
                        // external app files, exports are zipped into log/export, and the logcat
                        // snapshot is capped at 8388608 bytes, which is 8 MiB.
                        DiagLogConfig config = new DiagLogConfig.Builder()
                                .enabled(true)
                                .mainProcessOnly(false)
                                .autoStart(true)
                                .storageMode(StorageMode.EXTERNAL_APP_FILES)
                                .rootRelativePath("log/diag")
                                .tagFilterMode(TagFilterMode.NONE)
                                .pidFilter(ProcessMode.OWN_PROCESS)
                                .enabledChannels(ArrayUtils.toSet(new LogChannel[]{
                                        LogChannel.CONSOLE,
                                        LogChannel.DEVICE,
                                        LogChannel.HTTP,
                                        LogChannel.DATABASE,
                                        LogChannel.CRASH,
                                        LogChannel.CUSTOM}))
                                .exportZipPrefix("Ucam")
                                .exportZipDir("log/export")
                                .shareFileProviderAuthority("com.calvimex.dvrpv.fileprovider")
                                .pauseCollectionOnExport(true)
                                .restartCollectionAfterExport(true)
                                .includeLogcatSnapshot(true)
                                .logcatSnapshotMaxBytes(8388608L)
                                .crashCaptureEnabled(true)
                                .harmonyHilogEnabled(true)
                                .build();
                        DiagLog.INSTANCE.init(application, config);
                        // The flag is set only after init returns, so if init throws, the next
                        // call tries again.
                        DiagLogBootstrap.initialized = true;
                    }
                    return kotlin.Unit.INSTANCE;
                }
                default:
                    // Any tag not matched above lands here, so payload must be a
                    // ViewModelStoreOwner.
                    return ((androidx.lifecycle.ViewModelStoreOwner) payload).getViewModelStore();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw lets the compiler treat this path as ending
            // without a return value.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions (class loading, reflection) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable propagates unchanged
        // whether or not it is checked.
        throw (T) thrown;
    }
}
