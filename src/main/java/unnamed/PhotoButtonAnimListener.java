/*
 * Updates a photo button view on each animation frame, with kind choosing the effect. Kind 0
 * stores the animated value as the view's breathProgress and redraws it. Any other kind scales and
 * fades the view's dot. Frames that arrive while the view is not attached to a window are ignored.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.lornenex.ucam.feature.preview.widget.PreviewPhotoButtonView;

public final class PhotoButtonAnimListener implements ValueAnimator.AnimatorUpdateListener{
    public final byte kind;
    public final PreviewPhotoButtonView view;

    public PhotoButtonAnimListener(PreviewPhotoButtonView view, byte kind){
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation){
        PreviewPhotoButtonView view = this.view;

        switch (kind) {
            case 0: {
                Object animatedValue;
                float value;
                if (view.isAttachedToWindow()) {
                    animatedValue = animation.getAnimatedValue();
                    // The cast needs the animator to produce Float values, such as a float
                    // animator; any other type throws ClassCastException.
                    value = (float) animatedValue;
                    view.breathProgress = value;
                    // breathProgress is only stored in the field, so invalidate is needed to make
                    // the view draw again with the new value.
                    view.invalidate();
                }
                break;
            }
            default: {
                float value;
                Object animatedValue;
                View dotView = view.dotView;
                if (view.isAttachedToWindow()) {
                    animatedValue = animation.getAnimatedValue();
                    value = (float) animatedValue;
                    // lerp gets 0.85 and 1 here, and 0.35 and 1 for alpha below, together with the
                    // animated value. Scale X and Y get the same value, so the dot keeps its
                    // shape.
                    float scale = PreviewPhotoButtonView.lerp(0.85f, 1f, value);
                    dotView.setScaleX(scale);
                    dotView.setScaleY(scale);
                    dotView.setAlpha(PreviewPhotoButtonView.lerp(0.35f, 1f, value));
                }
                break;
            }
        }
    }



}
