/*
 * Handles button clicks on the local edit screen by switching on the action code fixed at
 * construction. The edit state (sound, mirror, trim range, probed source) lives in the view model
 * reached through the activity. Toggle branches flip a view-model flag, push it to the player and
 * refresh the buttons. Frame capture and export both pause the player, build a timestamped output
 * name from the source file name and hand off to PlayerExportHelper. That helper gets
 * ExitConfirmListener callbacks with distinct byte codes.
 */
package unnamed;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import android.graphics.Bitmap;
import android.view.View;
import com.lordenor.lib.utils.ToastUtils;

import com.lornenex.ucam.feature.player.pages.PlayerLocalEditActivity;
import com.lornenex.ucam.ui.R;

/**
 * 本地编辑页按钮点击监听，按 action 分派：
 * <ul>
 *   <li>0 = 关闭 → handleBack</li>
 *   <li>1 = 切换声音</li>
 *   <li>2 = 切换镜像</li>
 *   <li>3 = 抓帧 → PlayerExportHelper.captureFrame</li>
 *   <li>4 = 导出 → PlayerExportHelper.showResolutionDialog</li>
 *   <li>其他 = 重置裁切范围</li>
 * </ul>
 */
public final class PlayerEditClickListener implements View.OnClickListener {

    /**
     * Fixed per instance; codes 0 to 4 pick a branch, and any other value falls through to the
     * trim reset.
     */
    public final byte action;
    public final PlayerLocalEditActivity activity;

    public PlayerEditClickListener(PlayerLocalEditActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PlayerLocalEditActivity edit = this.activity;
        switch (this.action) {
            case 0 /* close */ -> {
                // The log text names handleBack, but the call made is confirmExit, so what closing
                // does is decided by the activity.
                Logger2.log(3, "PlayerLocalEditActivity", "close click \u2192 handleBack");
                edit.confirmExit();
                return;
            }
            case 1 /* sound */ -> {
                ((PlayerEditViewModel) edit.getViewModel()).soundOn = !((PlayerEditViewModel) edit.getViewModel()).soundOn;
                // Runs after the flag flip so the button shows the new state.
                edit.updateSoundButton();
                // Muting is the inverse of soundOn: turning sound off passes true here. The mute
                // setting is applied through the shared GSYVideoManager singleton rather than the
                // bound player view.
                GSYVideoManager.instance().setNeedMute(!((PlayerEditViewModel) edit.getViewModel()).soundOn);
                Logger2.log(3, "PlayerLocalEditActivity",
                        "soundOn=" + ((PlayerEditViewModel) edit.getViewModel()).soundOn);
                // Both toggle branches end with this refresh, so the export button is re-evaluated
                // after every sound or mirror change.
                edit.updateExportButton();
                return;
            }
            case 2 /* mirror */ -> {
                ((PlayerEditViewModel) edit.getViewModel()).mirror = !((PlayerEditViewModel) edit.getViewModel()).mirror;
                ((LocalEditBinding) edit.getViewBinding()).player
                        .setPlaybackSurfaceHorizontalMirror(((PlayerEditViewModel) edit.getViewModel()).mirror);
                // The toast string follows the mirror value just written, not the old one.
                ToastUtils.showToast(((PlayerEditViewModel) edit.getViewModel()).mirror
                        ? R.string.video_edit_mirror_on
                        : R.string.video_edit_mirror_off);
                Logger2.log(3, "PlayerLocalEditActivity",
                        "mirror=" + ((PlayerEditViewModel) edit.getViewModel()).mirror);
                edit.updateExportButton();
                return;
            }
            case 3 /* captureFrame */ -> {
                ProbeResult src = ((PlayerEditViewModel) edit.getViewModel()).probeResult;
                // With no probed source there is nothing to capture, so the click is silently
                // ignored.
                if (src == null) return;
                PlayerParams params = ((PlayerEditViewModel) edit.getViewModel()).getParams();
                ((LocalEditBinding) edit.getViewBinding()).player.onVideoPause();
                // Read after pausing so the reported time matches the frame the player now shows.
                long positionMs = ((LocalEditBinding) edit.getViewBinding()).player.getCurrentPositionWhenPlaying();
                if (positionMs < 0L) positionMs = 0L;
                // A negative position is first clamped to 0, and 0 then falls back to the trim
                // start. For example, -1 becomes 0, and a trim start of 4000 gives 4000; a
                // non-positive trim start leaves 0.
                if (positionMs <= 0L) {
                    // 当前位置无效时回落到裁切起点
                    positionMs = ((PlayerEditViewModel) edit.getViewModel()).getTrimStartMs() > 0L
                            ? ((PlayerEditViewModel) edit.getViewModel()).getTrimStartMs() : 0L;
                }
                // The frame time is passed through clamp with bounds 0 and the probed duration, so
                // capture requests stay within the source's length.
                long frameMs = MathUtil.clamp(positionMs, 0L, src.durationMs);
                String baseName = StringUtils.toBaseName(params.fileName);
                long ts = System.currentTimeMillis();
                // The current millisecond time keeps repeated captures from colliding; base name
                // "clip" at time 123 gives "clip_123.png".
                String outputPath = baseName + "_" + ts + ".png";
                // 播放器当前帧
                Bitmap fallbackCover =
                        ((LocalEditBinding) edit.getViewBinding()).player.captureFrame();
                // Read here only for the log line; startExport reads the mirror flag again from
                // the view model.
                boolean mirror = ((PlayerEditViewModel) edit.getViewModel()).mirror;
                Logger2.log(4, "PlayerLocalEditActivity",
                        "captureFrame timeMs=" + frameMs + " mirror=" + mirror
                                + " playerFrame=" + (fallbackCover != null));
                // The frame time, the mirror flag and the player's own bitmap go along with the
                // source path. Codes 3 and 4 select which ExitConfirmListener behaviour handles
                // each callback.
                PlayerExportHelper.INSTANCE.startExport(
                        edit,
                        src.path,
                        frameMs,
                        outputPath,
                        ((PlayerEditViewModel) edit.getViewModel()).mirror,
                        fallbackCover,
                        new ExitConfirmListener(edit, (byte) 3),
                        new ExitConfirmListener(edit, (byte) 4)
                );
                return;
            }
            case 4 /* export */ -> {
                ProbeResult src = ((PlayerEditViewModel) edit.getViewModel()).probeResult;
                // Same guard as capture: without probe data the export dialog cannot be sized, so
                // nothing happens.
                if (src == null) return;
                PlayerParams params = ((PlayerEditViewModel) edit.getViewModel()).getParams();
                boolean timeline = ((PlayerEditViewModel) edit.getViewModel()).useTimeline;
                PlayerEditViewModel viewModel = (PlayerEditViewModel) edit.getViewModel();
                // needsFfmpeg stays false when probeResult is null. In this branch it is only
                // logged and never passed on.
                boolean needsFfmpeg = false;
                ProbeResult current = viewModel.probeResult;
                if (current != null) {
                    // Any mute or mirror always counts as needing re-encoding. Otherwise only a
                    // trim that departs from the full clip counts.
                    if (viewModel.soundOn && !viewModel.mirror) {
                        long srcStartMs = viewModel.getTrimStartMs();
                        long srcEndMs = viewModel.getTrimEndMs();
                        // A negative probed duration is treated as 0, which forces needsFfmpeg
                        // false below.
                        long avDurMs = current.durationMs < 0L ? 0L : current.durationMs;
                        // 裁切范围与整段相差超过 50ms 才算改动
                        needsFfmpeg = avDurMs > 0L
                                && (srcStartMs > 50L
                                || (srcEndMs > 0L && srcEndMs < avDurMs - 50L));
                    } else {
                        // Mute or mirror always alters the output, whatever the trim range.
                        needsFfmpeg = true;
                    }
                }
                long rangeS = ((PlayerEditViewModel) edit.getViewModel()).getTrimStartMs();
                long rangeE = ((PlayerEditViewModel) edit.getViewModel()).getTrimEndMs();
                boolean soundOn = ((PlayerEditViewModel) edit.getViewModel()).soundOn;
                boolean mirror = ((PlayerEditViewModel) edit.getViewModel()).mirror;
                Logger2.log(4, "PlayerLocalEditActivity",
                        "export click timeline=" + timeline
                                + " needsFfmpeg=" + needsFfmpeg
                                + " range=" + rangeS + "-" + rangeE
                                + " soundOn=" + soundOn + " mirror=" + mirror);

                ((LocalEditBinding) edit.getViewBinding()).player.onVideoPause();
                LogFormatter2.logWithFlag("exportTrim \u2192 resolution dialog then coordinator timeline=", 3,
                        "PlayerLocalEditActivity", ((PlayerEditViewModel) edit.getViewModel()).useTimeline);
                String baseName = StringUtils.toBaseName(params.fileName);
                long ts = System.currentTimeMillis();
                // Same naming scheme as the frame capture, but with an .mp4 extension.
                String outputPath = baseName + "_" + ts + ".mp4";
                // frameRate is cast to long, so any fractional part is dropped. Codes 1 and 2 pick
                // the ExitConfirmListener behaviours for the dialog's callbacks. The audio is
                // muted exactly when sound is off.
                PlayerExportHelper.INSTANCE.showResolutionDialog(
                        src.width,
                        src.height,
                        ((PlayerEditViewModel) edit.getViewModel()).getTrimStartMs(),
                        ((PlayerEditViewModel) edit.getViewModel()).getTrimEndMs(),
                        src.bitRate,
                        src.durationMs,
                        (long) src.frameRate,
                        new ExitConfirmListener(edit, (byte) 1),
                        new ExitConfirmListener(edit, (byte) 2),
                        edit,                                                       // context
                        src.path,                                                   // srcPath
                        outputPath,                                                 // outputPath
                        !((PlayerEditViewModel) edit.getViewModel()).soundOn,       // muteAudio
                        ((PlayerEditViewModel) edit.getViewModel()).mirror          // mirror
                );
                return;
            }
            default -> {
                ClipTimelineController timelineController = edit.getTimeline();
                // A missing timeline controller skips the reset, yet the log line below is still
                // written.
                if (timelineController != null) timelineController.reset();
                Logger2.log(3, "PlayerLocalEditActivity", "reset trim range");
                return;
            }
        }
    }
}
