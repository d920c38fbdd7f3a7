/*
 * Keeps a cover image over the video until the player has painted its first frame, sizes that
 * cover to the video's aspect ratio, and loads the cover picture for a file entry. beginRetain
 * starts a retain cycle and shows the cover layer. onRenderSignal then arms a gate made of a
 * Choreographer frame callback and a delayed fallback posted on the player view. tryDismiss ends
 * the cycle by posting a task that carries the cycle's generation. cancelPending clears the gate
 * at the start of each cycle and at dismissal. applyAspect drives updateCoverLayout, and loadCover
 * stops early when its bind token is stale.
 */
package unnamed;

import android.util.Log;
import android.content.Context;
import android.net.Uri;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.lornenex.ucam.device.database.entity.DeviceFileEntity;
import com.lornenex.ucam.player.R;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

import java.io.File;

public final class MediaCoverController {
    /**
     * Its payload is cast to MediaViewerGsyVideoPlayer wherever a view is needed, so it must hold
     * that player.
     */
    public final TypedHolder host;
    /**
     * True from beginRetain until tryDismiss lets the cover go; while false, render signals and
     * dismiss requests are ignored.
     */
    public boolean retainActive;

    /**
     * Compared against the token a cover load was started with; loadCover drops any request whose
     * token differs.
     */
    public int bindToken;
    /**
     * Incremented by each beginRetain, so the dismiss task can carry the number of the cycle it
     * belongs to.
     */
    public int generation;

    /**
     * Set when onRenderSignal arms the gate; further signals are ignored until cancelPending
     * clears it.
     */
    public boolean gateArmed;
    public boolean awaitingSurface;
    public boolean surfaceConfirmed;
    public boolean coverShown;
    public boolean thumbLayoutListenerAttached;

    /**
     * Set when a dismiss without surface arrives while the gate still waits for surface
     * confirmation.
     */
    public boolean paintPending;
    /**
     * Both handles are kept only so cancelPending can unregister them before they fire.
     */
    public FrameGate frameGate;
    public DispatchTask fallbackTask;

    /**
     * Default 16:9, used until applyAspect stores a ratio from real video dimensions.
     */
    public float aspectRatio = 16f / 9f;
    public boolean aspectFromProfile;

    public MediaCoverController(TypedHolder host) {
        this.host = host;
    }

    public final void applyAspect(int videoWidth, int videoHeight, String from) {
        // Zero or negative dimensions would give a ratio of zero, infinity or NaN, so they leave
        // the current ratio unchanged.
        if (videoWidth <= 0 || videoHeight <= 0) return;
        float newRatio = (float) videoWidth / (float) videoHeight;
        // The first real ratio always counts as a change even if it equals the 16:9 default; after
        // that, only differences above 0.001 trigger a relayout. For example, 1920x1080 gives
        // about 1.7778.
        boolean changed = !aspectFromProfile || Math.abs(newRatio - this.aspectRatio) > 0.001f;
        this.aspectRatio = newRatio;
        this.aspectFromProfile = true;
        if (changed) {
            Logger2.log(Log.DEBUG, "MediaViewerCover", new StringBuilder(LogFormatter2.formatBox(videoWidth, videoHeight, "cover aspect ", "x", " → ")).append(newRatio).append(" from=").append(from).toString());
            updateCoverLayout("aspect←".concat(from));
        }
    }

    public final void updateCoverLayout(String from) {
        MediaViewerGsyVideoPlayer gsy = (MediaViewerGsyVideoPlayer) this.host.payload;
        AppCompatImageView ivCover = (AppCompatImageView) gsy.findViewById(R.id.ivVideoCover);
        if (ivCover == null) return;
        View surfaceLayer = gsy.findThumbView();
        if (surfaceLayer == null) return;
        ViewGroup.LayoutParams paramsObj = ivCover.getLayoutParams();
        RelativeLayout.LayoutParams params = paramsObj instanceof RelativeLayout.LayoutParams ? (RelativeLayout.LayoutParams) paramsObj : null;
        if (params == null) return;
        // With adjustViewBounds on, the ImageView could resize itself to the bitmap and override
        // the box set below.
        if (ivCover.getAdjustViewBounds()) {
            ivCover.setAdjustViewBounds(false);
        }
        int surfaceWidth = surfaceLayer.getWidth();
        int surfaceHeight = surfaceLayer.getHeight();
        // Before the layer is laid out its size is zero, so the fit is retried from a
        // layout-change listener with the same from tag.
        if (surfaceWidth <= 0 || surfaceHeight <= 0) {
            surfaceLayer.addOnLayoutChangeListener(new CoverRelayoutListener(this, from));
            return;
        }
        // show type -4 stretches the video over the whole layer, so the cover does too
        boolean fullScreen = GSYVideoType.getShowType() == -4;
        kotlin.Pair dims;
        if (fullScreen) {
            dims = new kotlin.Pair(surfaceWidth, surfaceHeight);
        } else {
            float ratio = this.aspectRatio;
            if (!(ratio > 0.0f)) {
                ratio = 16f / 9f;
            }
            // largest box of the given aspect ratio that fits inside the layer, at least 1px per side
            if (surfaceWidth > 0 && surfaceHeight > 0 && !(ratio <= 0.0f)) {
                float layerWidth = surfaceWidth;
                float layerHeight = surfaceHeight;
                // Example: a 1080x1920 layer with ratio 1.7778 is narrower than the video, so the
                // box is 1080 wide and 1080/1.7778 = 607 high; a 2400x1080 layer gives 1080*1.7778
                // = 1920 wide by 1080 high.
                if (ratio > layerWidth / layerHeight) {
                    int fittedHeight = (int) (layerWidth / ratio);
                    dims = new kotlin.Pair(surfaceWidth, fittedHeight < 1 ? 1 : fittedHeight);
                } else {
                    int fittedWidth = (int) (layerHeight * ratio);
                    dims = new kotlin.Pair(fittedWidth < 1 ? 1 : fittedWidth, surfaceHeight);
                }
            } else {
                dims = new kotlin.Pair(surfaceWidth, surfaceHeight);
            }
        }
        int boxWidth = ((Number) dims.getFirst()).intValue();
        int boxHeight = ((Number) dims.getSecond()).intValue();
        boolean boxChanged = (params.width != boxWidth) || (params.height != boxHeight);
        params.width = boxWidth;
        params.height = boxHeight;
        // Drops the RelativeLayout rules ALIGN_PARENT_START, ALIGN_PARENT_TOP, ALIGN_PARENT_END
        // and ALIGN_PARENT_BOTTOM, then adds CENTER_IN_PARENT so the fitted box sits centred in
        // the layer.
        params.removeRule(20);
        params.removeRule(10);
        params.removeRule(21);
        params.removeRule(12);
        params.addRule(13);
        // FIT_XY fills the fitted box exactly; because the box already has the video's ratio, the
        // picture is not distorted.
        boolean typeChanged = ivCover.getScaleType() != ImageView.ScaleType.FIT_XY;
        ivCover.setScaleType(ImageView.ScaleType.FIT_XY);
        ivCover.setLayoutParams(params);
        // Params are reapplied on every call, but the debug line is written only when the size or
        // scale type actually changed.
        if (boxChanged || typeChanged) {
            String mode = fullScreen ? "MATCH_FULL" : "aspect=" + this.aspectRatio;
            boolean known = this.aspectFromProfile;
            StringBuilder builder = new StringBuilder(LogFormatter2.formatBox(boxWidth, boxHeight, "cover fit-box ", "x", " in "));
            ErrorLog.appendSize(builder, surfaceWidth, "x", surfaceHeight, " ");
            Logger2.log(Log.DEBUG, "MediaViewerCover", builder.append(mode).append(" meta=").append(known).append(" from=").append(from).toString());
        }
    }

    public final void beginRetain(String from) {
        // Any gate left from an earlier cycle is cleared first, so its frame callback or fallback
        // cannot dismiss the new cycle's cover.
        cancelPending();
        this.generation++;
        this.retainActive = true;
        setCoverVisible("beginRetain←".concat(from), true);
        Logger2.log(Log.DEBUG, "MediaViewerCover", "开启首帧前保留封面  from=" + from + " gen=" + this.generation);
    }

    public final void onRenderSignal(String reason, boolean requireSurface) {
        if (!this.retainActive) return;
        if (this.gateArmed) {
            Logger2.log(Log.DEBUG, "MediaViewerCover", "封面上屏门闩已武装，忽略重复信号 reason=".concat(reason));
            return;
        }
        this.gateArmed = true;
        this.awaitingSurface = requireSurface;
        this.surfaceConfirmed = !requireSurface;
        this.paintPending = false;
        // The wait before the fallback fires is longer when a surface must also be confirmed: 280
        // ms instead of 100 ms.
        long timeoutMs = requireSurface ? 280L : 100L;
        Logger2.log(Log.DEBUG, "MediaViewerCover", new StringBuilder(LogFormatter2.startBuilder("封面上屏门闩武装：等 2 帧", requireSurface ? "+Surface " : " ", "hard=", timeoutMs)).append("ms reason=").append(reason).toString());
        // The countdown starts at 2, matching the two frames named in the log line, and is shared
        // with the FrameGate callback.
        IntWrapper remaining = new IntWrapper();
        remaining.value = 2;
        FrameGate callback = new FrameGate(this, remaining, reason);
        this.frameGate = callback;
        Choreographer.getInstance().postFrameCallback(callback);
        // The fallback is posted on the player view, so it runs even if the frame callbacks never
        // finish the countdown.
        DispatchTask fallback = new DispatchTask(this, reason, (byte) 6);
        this.fallbackTask = fallback;
        ((MediaViewerGsyVideoPlayer) this.host.payload).postDelayed(fallback, timeoutMs);
    }

    public final void tryDismiss(String reason, boolean withSurface) {
        if (!this.retainActive || !this.gateArmed) return;
        // A dismiss that brings no surface confirmation, while the gate still needs one, leaves
        // the gate armed and only marks that painting is pending.
        if (!withSurface && this.awaitingSurface && !this.surfaceConfirmed) {
            this.paintPending = true;
            Logger2.log(Log.DEBUG, "MediaViewerCover", "帧门闩已到期，等待 Surface 确认  reason=".concat(reason));
            return;
        }
        if (!this.retainActive) return;
        // Cleared before anything is posted, so any later signal or dismiss returns at the first
        // check.
        this.retainActive = false;
        // Captured before cancelPending; a later beginRetain increments generation, so the posted
        // task still carries this cycle's number.
        int releaseGeneration = this.generation;
        cancelPending();
        Logger2.log(Log.DEBUG, "MediaViewerCover", "首帧上屏，通知收起封面  reason=" + reason + " gen=" + releaseGeneration);
        MediaViewerGsyVideoPlayer gsy = (MediaViewerGsyVideoPlayer) this.host.payload;
        gsy.post(new TaskDispatcher(new FirstFrameCoverTask(releaseGeneration, this, reason), (byte) 19));
    }

    public final void setCoverVisible(String reason, boolean show) {
        MediaViewerGsyVideoPlayer gsy = (MediaViewerGsyVideoPlayer) this.host.payload;
        View surfaceLayer = gsy.findThumbView();
        if (surfaceLayer == null) {
            Logger2.log(Log.WARN, "MediaViewerCover", "封面层显隐失败：找不到 thumb  from=".concat(reason));
            return;
        }
        // INVISIBLE counts as hidden here, so a hide request leaves an INVISIBLE layer as it is,
        // while a show request makes it VISIBLE.
        boolean currentlyVisible = surfaceLayer.getVisibility() == View.VISIBLE;
        if (currentlyVisible == show) {
            Logger2.log(Log.DEBUG, "MediaViewerCover", LogFormatter2.joinParts("封面层显隐跳过（已是", show ? "显示" : "隐藏", "） from=", reason));
            return;
        }
        // GONE rather than INVISIBLE, so a hidden layer also takes no space in layout.
        surfaceLayer.setVisibility(show ? View.VISIBLE : View.GONE);
        Logger2.log(Log.DEBUG, "MediaViewerCover", LogFormatter2.joinParts("封面层显隐 -> ", show ? "显示" : "隐藏", "  from=", reason));
    }

    /**
     * Does nothing harmful when nothing is pending; retainActive and generation are left untouched
     * for the caller to manage.
     */
    public final void cancelPending() {
        FrameGate cb = this.frameGate;
        if (cb != null) {
            Choreographer.getInstance().removeFrameCallback(cb);
        }
        this.frameGate = null;
        DispatchTask timeout = this.fallbackTask;
        if (timeout != null) {
            ((MediaViewerGsyVideoPlayer) this.host.payload).removeCallbacks(timeout);
        }
        this.fallbackTask = null;
        this.gateArmed = false;
        this.awaitingSurface = false;
        this.surfaceConfirmed = false;
        this.paintPending = false;
    }

    public static final void loadCover(int reqToken, MediaCoverController controller, String from, DeviceFileEntity item, AppCompatImageView ivCover, boolean keepAspect) {
        // A bindToken that no longer matches means a newer bind replaced this one.
        if (reqToken != controller.bindToken) {
            ErrorLog.logAt(reqToken, 3, "MediaViewerCover", new StringBuilder(LogFormatter2.formatMessage("绑定封面加载取消：token 已过期  from=", from, " cur=", controller.bindToken, " req=")));
            return;
        }
        String recordId = item.getRecordId();
        String localUrl = item.getRemoteThumbUrl();
        String url = item.getRemoteHttpUrl();
        Logger2.log(Log.DEBUG, "MediaViewerCover", StringFormat.formatSize(ivCover.getWidth(), ivCover.getHeight(), "x", ErrorLog.concatMessage("加载封面图  from=", from, " recordId=", recordId, " size=")));
        // first non-blank of the thumbnail url and the http url
        String remote = null;
        if (localUrl != null) {
            remote = !StringUtils.isBlank(localUrl) ? localUrl : null;
        }
        if (remote == null) {
            String candidate = localUrl != null ? localUrl : url != null ? url : "";
            remote = !StringUtils.isBlank(candidate) ? candidate : null;
            if (remote == null) {
                String fallback = url != null ? url : "";
                remote = !StringUtils.isBlank(fallback) ? fallback : null;
            }
        }
        String privatePath = item.getLocalPrivatePath();
        String trimmedPrivate = privatePath != null ? StringUtils.trim(privatePath).toString() : null;
        String localPath = trimmedPrivate != null ? trimmedPrivate : "";
        // A Uri is made only when the trimmed private path names an existing regular file; blank
        // paths and directories give null.
        Uri localUri = (localPath.length() == 0 || !new File(localPath).isFile()) ? null : Uri.fromFile(new File(localPath));
        Object source = keepAspect ? DeviceImageLoader.pickSource(remote, localUri) : DeviceImageLoader.resolveSource(remote, localUri);
        // When neither a url nor a local file exists, the failure is logged and ivCover is left as
        // it was.
        if (source == null) {
            StringFormat.formatError(5, "绑定封面失败：没有缩略图地址也没有本地文件  from=", from, "MediaViewerCover");
            return;
        }
        Context context = ivCover.getContext();
        DeviceImageLoader.load(context, source, ivCover);
    }
}
