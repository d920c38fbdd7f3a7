package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

import com.google.android.material.R;

/**
 * Back progress helper for a main container view; restores its scale and translation and provides
 * the screen corner radii at its position.
 */
public final class BackProgressAnimator extends BackAnimationSpec {

    /**
     * Both gaps are read through getDimension, so they hold pixels already scaled for the display
     * density.
     */
    public final float minEdgeGap;
    public final float maxTranslationY;

    public BackProgressAnimator(View targetView) {
        super(targetView);

        Resources res = targetView.getResources();
        minEdgeGap = res.getDimension(R.dimen.m3_back_progress_main_container_min_edge_gap);
        maxTranslationY = res.getDimension(R.dimen.m3_back_progress_main_container_max_translation_y);
    }

    public Rect initialBounds;
    public Rect currentBounds;
    public float[] cornerRadii;

    public float progress;

    /**
     * Animates scale back to 1 and translation back to 0 together on the target view. The listener
     * attached below receives restoreView, not the target.
     */
    public final AnimatorSet createRestoreAnimator(View restoreView) {
        AnimatorSet backAnimatorSet = new AnimatorSet();

        backAnimatorSet.playTogether(ObjectAnimator.ofFloat(targetView, View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(targetView, View.SCALE_Y, 1.0f), ObjectAnimator.ofFloat(targetView, View.TRANSLATION_X, 0.0f), ObjectAnimator.ofFloat(targetView, View.TRANSLATION_Y, 0.0f));

        backAnimatorSet.addListener(new BackAnimationListener(restoreView, (byte) 2));
        return backAnimatorSet;
    }

    /**
     * @return the corner radii from the target view, in pixels.
     */
    public final float[] computeCornerRadii() {
        // The corner radii is cached, return the cached value.
        if (this.cornerRadii != null) {
            return this.cornerRadii;
        }

        // Below S, rounded corners are not available: cache and return all 0s.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Eight values: an x and y radius for each corner.
            this.cornerRadii = new float[8];
            return cornerRadii;
        }

        // Return all 0s corner radii if there is no root window insets yet.
        WindowInsets rootWindowInsets = targetView.getRootWindowInsets();

        // These zeros are cached as well. Later calls keep returning them even after the view gets
        // insets.
        if (rootWindowInsets == null) {
            this.cornerRadii = new float[8];
            return cornerRadii;
        }
        DisplayMetrics displayMetrics = targetView.getResources().getDisplayMetrics();

        // Compute the corner radii of the target view. We will zero out the corners that are not on the
        // boundary of the screen.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        int topLeftCornerRadius = 0;
        int topRightCornerRadius = 0;
        int bottomRightCornerRadius = 0;
        int bottomLeftCornerRadius = 0;

        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + targetView.getWidth();
        int bottom = top + targetView.getHeight();

        // The left and top edges must sit exactly at 0, while the right and bottom edges may reach
        // past the screen size. Example: a 1080x2400 view at 0,0 on a 1080x2400 screen takes all
        // four screen radii. The same view shifted to x=10 keeps only the right corners.
        if (left == 0 && top == 0) {
            RoundedCorner roundedCorner = rootWindowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
            if (roundedCorner != null) {
                topLeftCornerRadius = roundedCorner.getRadius();
            }
        }

        if (right >= width && top == 0) {
            RoundedCorner roundedCorner = rootWindowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
            if (roundedCorner != null) {
                topRightCornerRadius = roundedCorner.getRadius();
            }
        }

        if (right >= width && bottom >= height) {
            RoundedCorner roundedCorner = rootWindowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
            if (roundedCorner != null) {
                bottomRightCornerRadius = roundedCorner.getRadius();
            }
        }

        if (left == 0 && bottom >= height) {
            RoundedCorner roundedCorner = rootWindowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
            if (roundedCorner != null) {
                bottomLeftCornerRadius = roundedCorner.getRadius();
            }
        }

        // Each radius is repeated as its x and y pair, clockwise from top-left.
        this.cornerRadii = new float[]{topLeftCornerRadius, topLeftCornerRadius, topRightCornerRadius, topRightCornerRadius, bottomRightCornerRadius, bottomRightCornerRadius, bottomLeftCornerRadius, bottomLeftCornerRadius};
        return cornerRadii;
    }
}
