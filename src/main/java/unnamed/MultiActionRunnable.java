/*
 * Defers work onto a Runnable that carries a one-byte kind and three untyped values, and run
 * dispatches on the kind. For kind 21 the values are a resolution dialog, its constraint layout
 * and a step bar, and run adds an invisible anchor view plus a text label under each dot of the
 * bar. Each label's text comes from the tier number, or from the dialog's width and height for the
 * default tier or in landscape. The labels are added to the dialog's step views, and
 * updateStepColors is then called on the dialog.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornenex.core.R;
import com.lornenex.ucam.player.export.widget.ResolutionStepBar;

import java.util.List;

/**
 * Runs one of several deferred actions, selected by {@code type}, on up to three captured values.
 */
public final class MultiActionRunnable implements Runnable {
    /**
     * Kind values other than 21 fall out of the switch in run and do nothing.
     */
    public final byte type;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiActionRunnable(Object obj, Object obj2, Object obj3, byte type) {
        this.type = type;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        // Kind 21 is the program's; the library kinds are in MultiActionRunnableLibraryParts.
        switch (this.type) {
            case 21: {
                VideoEditResolutionDialog dialog = (VideoEditResolutionDialog) this.first;
                ConstraintLayout constraintLayout = (ConstraintLayout) this.second;
                ResolutionStepBar resolutionStepBar = (ResolutionStepBar) this.third;
                // With no tiers or no dot positions, no views are built, but updateStepColors
                // below still runs.
                if (dialog.getTiers().size() > 0) {
                    List<Float> dotCenterPositions = resolutionStepBar.getDotCenterPositions();
                    if (!dotCenterPositions.isEmpty()) {
                        int[] barLocation = new int[2];
                        int[] layoutLocation = new int[2];
                        resolutionStepBar.getLocationOnScreen(barLocation);
                        constraintLayout.getLocationOnScreen(layoutLocation);
                        // The same dimension sizes the square anchor and sets the label's gap
                        // below it.
                        int dimensionPixelSize = dialog.getResources().getDimensionPixelSize(R.dimen.dp_12);
                        int dimensionPixelSize2 = dialog.getResources().getDimensionPixelSize(R.dimen.dp_12);
                        int index = 0;
                        for (Object tier : dialog.getTiers()) {
                            int nextIndex = index + 1;
                            // The index can only be negative after it wraps past
                            // Integer.MAX_VALUE, so the loop stops before it would index dots with
                            // a bad position.
                            if (index < 0) {
                                CollectionUtils.throwIndexOverflow();
                                throw null;
                            }
                            int intValue = ((Number) tier).intValue();
                            Float center = (Float) CollectionUtils.getOrNull(index, dotCenterPositions);
                            // A tier whose position lookup yields null gets no anchor or label,
                            // but the index still advances, so later tiers stay paired with later
                            // dots.
                            if (center != null) {
                                // Dot centers are relative to the bar, so the bar's screen offset
                                // is added and the layout's is subtracted; a center of 50 with the
                                // bar at x 120 and the layout at x 20 gives 150.
                                float floatValue = (center.floatValue() + barLocation[0]) - layoutLocation[0];
                                View anchor = new View(dialog.requireContext());
                                anchor.setId(View.generateViewId());
                                // INVISIBLE keeps the anchor in layout, so it can serve as a
                                // constraint target without being drawn.
                                anchor.setVisibility(4);
                                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
                                layoutParams.topToTop = resolutionStepBar.getId();
                                layoutParams.bottomToBottom = resolutionStepBar.getId();
                                layoutParams.startToStart = constraintLayout.getId();
                                // Subtracting half the width centers the anchor on the dot; at 150
                                // with a 24 px size the start margin is 138.
                                layoutParams.setMarginStart((int) (floatValue - (dimensionPixelSize / 2.0f)));
                                constraintLayout.addView(anchor, layoutParams);
                                int width = dialog.getWidth();
                                int height = dialog.getHeight();
                                int defaultTier = dialog.getDefaultTier();
                                ResolutionLabel label;
                                // In portrait, tiers other than the default are labelled by
                                // number: 1 is 720, 2 is 1080p, 3 is 2k, 4 is 4k, and any other
                                // value falls back to 720.
                                if (!dialog.isLandscape() && intValue != defaultTier) {
                                    label = new ResolutionLabel(intValue != 1
                                            ? intValue != 2
                                            ? intValue != 3
                                            ? intValue != 4 ? com.lornenex.ucam.player.R.string.main_video_edit_resolution_720
                                            : com.lornenex.ucam.player.R.string.main_video_edit_resolution_4k
                                            : com.lornenex.ucam.player.R.string.main_video_edit_resolution_2k
                                            : com.lornenex.ucam.player.R.string.main_video_edit_resolution_1080p
                                            : com.lornenex.ucam.player.R.string.main_video_edit_resolution_720, null);
                                } else if (width > 0 && height > 0) {
                                    // A custom size shows the origin label with the actual
                                    // dimensions, for example 1920 and 1080 give the text
                                    // 1920×1080.
                                    if (ChannelFactory.isCustomSize(width, height)) {
                                        label = new ResolutionLabel(com.lornenex.ucam.player.R.string.main_video_edit_resolution_origin, width + "×" + height);
                                    } else {
                                        int sizeTier = ChannelFactory.tierFor(width, height);
                                        label = new ResolutionLabel(sizeTier != 1
                                                ? sizeTier != 2
                                                ? sizeTier != 3
                                                ? sizeTier != 4 ? com.lornenex.ucam.player.R.string.main_video_edit_resolution_720
                                                : com.lornenex.ucam.player.R.string.main_video_edit_resolution_4k
                                                : com.lornenex.ucam.player.R.string.main_video_edit_resolution_2k
                                                : com.lornenex.ucam.player.R.string.main_video_edit_resolution_1080p
                                                : com.lornenex.ucam.player.R.string.main_video_edit_resolution_720, null);
                                    }
                                } else {
                                    label = new ResolutionLabel(com.lornenex.ucam.player.R.string.main_video_edit_resolution_origin, null);
                                }
                                AppCompatTextView appCompatTextView = new AppCompatTextView(dialog.requireContext());
                                appCompatTextView.setId(View.generateViewId());
                                String text = label.text;
                                // A label built without literal text is resolved from its string
                                // resource.
                                if (text == null) {
                                    text = dialog.getString(label.textRes);
                                }
                                appCompatTextView.setText(text);
                                appCompatTextView.setTextSize(11.0f);
                                appCompatTextView.setGravity(17);
                                // Both sizes are WRAP_CONTENT, and constraining start and end to
                                // the anchor centers the text under the dot.
                                ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(-2, -2);
                                layoutParams2.topToBottom = anchor.getId();
                                layoutParams2.topMargin = dimensionPixelSize2;
                                layoutParams2.startToStart = anchor.getId();
                                layoutParams2.endToEnd = anchor.getId();
                                constraintLayout.addView(appCompatTextView, layoutParams2);
                                dialog.getStepViews().add(appCompatTextView);
                            }
                            index = nextIndex;
                        }
                    }
                }
                dialog.updateStepColors();
                return;
            }
        }
    }
}
