/*
 * A single Task type serves many preview-screen buttons, selected by actionId; invoke forwards to
 * the fragment or its PreviewViewModel and always returns Unit. Ids 8/14, 9/15 and 11/16 share a
 * handler, with the second id first calling keepLandscapeControlsVisible. Ids 0 and 2, and 3 and
 * 10, differ only in their log text. Ids outside 0–17 reach the default branch, which restarts the
 * landscape controls' auto-hide job.
 */
package unnamed;

public final class PreviewButtonAction implements Task {
    /**
     * Selects the handler in invoke; values 0 to 17 have their own cases and any other value takes
     * the default.
     */
    public final byte actionId;
    public final PreviewFragment previewFragment;

    public PreviewButtonAction(PreviewFragment previewFragment, byte actionId) {
        this.actionId = actionId;
        this.previewFragment = previewFragment;
    }

    @Override
    public final Object invoke() {
        byte actionId = this.actionId;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        PreviewFragment previewFragment = this.previewFragment;

        switch (actionId) {
            case 0:
            case 2:
                String tag;
                if (actionId == 0) tag = "photo button click (portrait)";
                else tag = "photo button click (landscape)";
                Logger2.log(3, "PreviewFragment", tag);
                previewFragment.onPhotoClick();
                return unit;

            case 1:
                previewFragment.keepLandscapeControlsVisible();
                return unit;

            case 3:
                Logger2.log(3, "PreviewFragment", "landscape record click");
                ((PreviewViewModel) previewFragment.getViewModel()).toggleRecord();
                return unit;

            case 4:
                Logger2.log(3, "PreviewFragment", "liveStreamFail 我已重启 → disconnect");
                // Drops the fragment's dialog reference before disconnecting so it does not keep
                // pointing at a dismissed dialog.
                previewFragment.liveStreamFailDialog = null;
                PreviewViewModel previewViewModel = (PreviewViewModel) previewFragment.getViewModel();
                String tag4 = previewViewModel.logTag;
                Logger2.debug("liveStreamFail acknowledged → disconnect+popToIndex", tag4);
                previewViewModel.onDisconnected();
                return unit;

            case 5:
                Logger2.log(3, "PreviewFragment", "用户点击返回");
                // Leaving from landscape sets pendingForcePortrait first, so portrait can be
                // restored after the back action.
                if (java.util.Objects.equals(((PreviewViewModel) previewFragment.getViewModel()).landscape.getValue(), Boolean.TRUE)) {
                    previewFragment.pendingForcePortrait = true;
                }
                // When the view model does not consume back, the hosting activity is finished.
                if (!((PreviewViewModel) previewFragment.getViewModel()).handleBack()) {
                    Logger2.log(3, "PreviewFragment", "finish PreviewActivity（返回退出预览）");
                    previewFragment.requireActivity().finish();
                }
                return unit;

            case 6:
                previewFragment.toggleFullscreen();
                return unit;

            case 7:
                PreviewViewModel previewViewModel2 = (PreviewViewModel) previewFragment.getViewModel();
                // The settings exit is requested only when the view model allows the action.
                if (previewViewModel2.isActionAllowed("settings")) {
                    previewViewModel2.requestExit("settings");
                }
                return unit;

            case 8:
            case 14:
                if (actionId == 14) {
                    previewFragment.keepLandscapeControlsVisible();
                }
                ((PreviewViewModel) previewFragment.getViewModel()).toggleGuides();
                return unit;

            case 9:
            case 15:
                if (actionId == 15) {
                    previewFragment.keepLandscapeControlsVisible();
                }
                ((PreviewViewModel) previewFragment.getViewModel()).toggleSound();
                return unit;

            case 10:
                Logger2.log(3, "PreviewFragment", "record button click");
                ((PreviewViewModel) previewFragment.getViewModel()).toggleRecord();
                return unit;

            case 11:
            case 16:
                if (actionId == 16) {
                    previewFragment.keepLandscapeControlsVisible();
                }
                ((PreviewViewModel) previewFragment.getViewModel()).switchCamera();
                return unit;

            case 12:
                previewFragment.toggleFullscreen();
                return unit;

            case 13:
                PreviewViewModel previewViewModel3 = (PreviewViewModel) previewFragment.getViewModel();
                // Short-circuit order means the SD card check runs only once the files action is
                // allowed, and it must also pass before the exit is requested.
                if (previewViewModel3.isActionAllowed("files") && previewViewModel3.checkSdCard(true)) {
                    previewViewModel3.requestExit("files");
                }
                return unit;

            case 17:
                Logger2.log(3, "PreviewFragment", "photoUi albumBounce end → idle");
                previewFragment.setPhotoVisualState(ButtonState.Idle);
                return unit;

            default:
                Logger2.log(3, "PreviewFragment", "landscape zoom keep → extend auto-hide if drawer visible");
                PreviewViewModel previewViewModel4 = (PreviewViewModel) previewFragment.getViewModel();
                // Does nothing in portrait; in landscape the timer is restarted only while the
                // controls drawer is visible.
                if (java.util.Objects.equals(previewViewModel4.landscape.getValue(), Boolean.TRUE)) {
                    boolean zAreEqual = java.util.Objects.equals(previewViewModel4.landscapeControlVisible.getValue(), Boolean.TRUE);
                    String tag3 = previewViewModel4.logTag;
                    if (!zAreEqual) {
                        Logger2.debug("extendLandscapeControlAutoHide skip: drawer hidden", tag3);
                    } else {
                        Logger2.debug("extendLandscapeControlAutoHideIfVisible → restart 5000ms", tag3);
                        kotlinx.coroutines.Job job = previewViewModel4.landscapeJob;
                        if (job != null) {
                            // Cancelling the old job first keeps a single auto-hide job stored, so
                            // the hide time restarts instead of two timers running.
                            job.cancel(null);
                        }
                        previewViewModel4.landscapeJob = LivePreviewCoroutine.launch(previewViewModel4, 6);
                    }
                }
                return unit;
        }
    }
}
