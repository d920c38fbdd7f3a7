/*
 * Drives per-side inset animations for the targets held by an InsetsViewGroup. onStart records,
 * for each animation whose type mask overlaps 519, a flag set of the sides whose lower and upper
 * insets differ (1 left, 2 top, 4 right, 8 bottom). onPrepare and onEnd bracket each such
 * animation by raising and lowering every target's activeCount, so a target learns when its last
 * running animation ends. onProgress turns the recorded flags and each animation's interpolated
 * fraction into per-side progress, and pushes it with an inset ratio to the matching SideAnimator
 * of every target.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BoundsChangeListener extends AccessLevel {
    public final InsetsViewGroup transitionSet;
    /**
     * Maps an animation to its Integer side flags; onStart fills it and onEnd drops the entry, so
     * only animations seen in onStart contribute in onProgress.
     */
    public final HashMap transitionFlags = new HashMap();

    public BoundsChangeListener(InsetsViewGroup transitionSet) {
        super(0);
        this.transitionSet = transitionSet;
    }

    @Override
    public void onEnd(InsetsAnimationCompat animation) {
        ArrayList group = transitionSet.targets;
        // Animations whose type mask does not overlap 519 are ignored here, the same filter as
        // onPrepare, so increments and decrements stay paired.
        if ((animation.impl.getTypeMask() & 519) != 0) {
            transitionFlags.remove(animation);
            for (int i = group.size() - 1; i >= 0; i--) {
                InsetsAnimationTarget entry = (InsetsAnimationTarget) group.get(i);
                int count = entry.activeCount;
                boolean wasActive = count > 0;
                count--;
                entry.activeCount = count;
                // onAnimationsEnded fires only on the step from a positive count to zero; a count
                // already at zero just goes lower without a callback.
                if (wasActive && count == 0) {
                    entry.onAnimationsEnded();
                }
            }
        }
    }

    @Override
    public void onPrepare(InsetsAnimationCompat animation) {
        ArrayList group = transitionSet.targets;
        if ((animation.impl.getTypeMask() & 519) != 0) {
            for (int i = group.size() - 1; i >= 0; i--) {
                InsetsAnimationTarget entry = (InsetsAnimationTarget) group.get(i);
                // Every target is counted, whether or not it animates the sides this animation
                // changes.
                entry.activeCount++;
            }
        }
    }

    @Override
    public InsetsCompat2 onProgress(InsetsCompat2 insets, List animations) {
        ArrayList group = transitionSet.targets;
        // Each side starts at 1.0, so a side that no running animation changed reads as finished.
        RectF mask = new RectF(1.0f, 1.0f, 1.0f, 1.0f);
        int allFlags = 0;
        // Walking from the end means that when two animations change the same side, the one
        // earlier in the list writes last and wins.
        for (int i = animations.size() - 1; i >= 0; i--) {
            InsetsAnimationCompat animation = (InsetsAnimationCompat) animations.get(i);
            // Animations without recorded flags, such as those outside the 519 mask, leave both
            // the mask and allFlags untouched.
            Integer fraction = (Integer) transitionFlags.get(animation);
            if (fraction != null) {
                int mask_flags = fraction.intValue();
                float fraction_value = animation.impl.getInterpolatedFraction();
                if ((mask_flags & 1) != 0) {
                    mask.left = fraction_value;
                }
                if ((mask_flags & 2) != 0) {
                    mask.top = fraction_value;
                }
                if ((mask_flags & 4) != 0) {
                    mask.right = fraction_value;
                }
                if ((mask_flags & 8) != 0) {
                    mask.bottom = fraction_value;
                }
                allFlags = mask_flags | allFlags;
            }
        }
        // mid is derived from the 519 insets and the 64 insets through Insets.b, and it supplies
        // the numerator of each side's ratio below.
        Insets visInsets = insets.impl.getInsets(519);
        Insets invisInsets = insets.impl.getInsets(64);
        Insets mid = Insets.b(visInsets, invisInsets);
        for (int i = group.size() - 1; i >= 0; i--) {
            InsetsAnimationTarget entry = (InsetsAnimationTarget) group.get(i);
            Insets targetInsets = entry.targetInsets;
            ArrayList pairs = entry.animators;
            for (int j = pairs.size() - 1; j >= 0; j--) {
                SideAnimator pair = (SideAnimator) pairs.get(j);
                byte side = pair.side;
                // A SideAnimator is driven only when some recorded animation changed its side; for
                // example, flags 8 touch only the bottom animators.
                boolean sideChanged = (side & allFlags) != 0;
                if (sideChanged) {
                    AnimatedView info = pair.view;
                    // The view is made visible on the first progress frame that affects it, and
                    // the flag stops repeated setVisibility calls afterwards.
                    if (!info.visible) {
                        info.visible = true;
                        ViewRef listener = info.visibilityTarget;
                        if (listener != null) {
                            ((View) listener.view).setVisibility(View.VISIBLE);
                        }
                    }

                    switch (side) {
                        case 1:
                            int leftSize = targetInsets.a;
                            // The ratio is skipped when the target inset is zero, so there is no
                            // division by it; for example, mid.a 50 over a target of 200 gives
                            // 0.25.
                            if (leftSize > 0) {
                                float inverse = (float) mid.a / (float) leftSize;
                                pair.setInsetRatio(inverse);
                            }
                            float leftFraction = mask.left;
                            pair.setProgress(leftFraction);
                            break;
                        case 2:
                            int topSize = targetInsets.b;
                            if (topSize > 0) {
                                float inverse = (float) mid.b / (float) topSize;
                                pair.setInsetRatio(inverse);
                            }
                            float topFraction = mask.top;
                            pair.setProgress(topFraction);
                            break;
                        case 4:
                            int rightSize = targetInsets.c;
                            if (rightSize > 0) {
                                float inverse = (float) mid.c / (float) rightSize;
                                pair.setInsetRatio(inverse);
                            }
                            float rightFraction = mask.right;
                            pair.setProgress(rightFraction);
                            break;
                        case 8:
                            int bottomSize = targetInsets.d;
                            if (bottomSize > 0) {
                                float inverse = (float) mid.d / (float) bottomSize;
                                pair.setInsetRatio(inverse);
                            }
                            float bottomFraction = mask.bottom;
                            pair.setProgress(bottomFraction);
                            break;
                    }
                }
            }
        }
        // Insets pass through unchanged; this callback only drives the animators.
        return insets;
    }

    @Override
    public PlayerVideoOwner onStart(InsetsAnimationCompat animation, PlayerVideoOwner bounds) {
        int diff = animation.impl.getTypeMask();
        if ((diff & 519) != 0) {
            Insets endInsets = (Insets) bounds.upper;
            Insets lowerInsets = (Insets) bounds.lower;
            // For example, lower (0,0,0,0) and upper (0,0,0,300) differ only in the fourth field,
            // which gives flags 8.
            int changeFlags = 0;
            boolean leftChanged = endInsets.a != lowerInsets.a;
            if (leftChanged) {
                changeFlags |= 1;
            }
            boolean topChanged = endInsets.b != lowerInsets.b;
            if (topChanged) {
                changeFlags |= 2;
            }
            boolean widthChanged = endInsets.c != lowerInsets.c;
            if (widthChanged) {
                changeFlags |= 4;
            }
            boolean heightChanged = endInsets.d != lowerInsets.d;
            if (heightChanged) {
                changeFlags |= 8;
            }
            transitionFlags.put(animation, Integer.valueOf(changeFlags));
        }
        // Bounds are returned as given, so the animation keeps its own lower and upper values.
        return bounds;
    }

}
