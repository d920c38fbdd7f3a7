/*
 * Base for builders that assemble an InsetsCompat2. Construction copies the source insets'
 * bounding rectangles for each of ten type bits into per-type rows. setInsets records an Insets
 * value per type bit, and applyInsets turns the recorded values into calls on the subclass hooks.
 * Slots are addressed through AppState.indexOf of a single type bit.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public abstract class InsetsBuilderBase {
    public Insets[] insets;
    public final Rect[][] typeInsets;
    public final Rect[][] typeInsetsIgnoringVisibility;
    public final InsetsCompat2 windowInsets;

    public InsetsBuilderBase() {
        this(new InsetsCompat2((InsetsCompat2) null));
    }

    public abstract InsetsCompat2 build();

    /**
     * Does nothing until setInsets has created the array. Unset slots 0 and 1 fall back to the
     * source insets for types 2 and 1, and their maximum becomes the system window insets.
     */
    public final void applyInsets() {
        Insets[] insetsArr = this.insets;
        if (insetsArr != null) {
            Insets insets = insetsArr[0];
            Insets insets2 = insetsArr[1];
            if (insets2 == null) {
                insets2 = this.windowInsets.impl.getInsets(2);
            }
            if (insets == null) {
                insets = this.windowInsets.impl.getInsets(1);
            }
            setSystemWindowInsets(Insets.max(insets, insets2));
            // Gesture, mandatory gesture and tappable insets are forwarded only when set, and the
            // base hooks ignore them unless overridden.
            Insets insets3 = this.insets[AppState.indexOf(16)];
            if (insets3 != null) {
                setSystemGesturesInsets(insets3);
            }
            Insets insets4 = this.insets[AppState.indexOf(32)];
            if (insets4 != null) {
                setMandatorySystemGesturesInsets(insets4);
            }
            Insets insets5 = this.insets[AppState.indexOf(64)];
            if (insets5 != null) {
                setTappableElementInsets(insets5);
            }
        }
    }

    public void loadFromWindowInsets(InsetsCompat2 insetsCompat2) {
        // Bits 1, 2, 4 up to 512 give ten types, one per row; type 8 gets no ignoring-visibility
        // row, so that row stays null.
        for (int i = 1; i <= 512; i <<= 1) {
            List f = insetsCompat2.impl.getBoundingRects(i);
            int r = AppState.indexOf(i);
            Rect[][] rectArr = this.typeInsets;
            Rect[] rectArr2 = new Rect[f.size()];
            Rect[] rectArr3 = (Rect[]) f.toArray(rectArr2);
            rectArr[r] = rectArr3;
            if (i != 8) {
                List g = insetsCompat2.impl.getBoundingRectsIgnoringVisibility(i);
                Rect[][] rectArr4 = this.typeInsetsIgnoringVisibility;
                Rect[] rectArr5 = new Rect[g.size()];
                rectArr5 = (Rect[]) g.toArray(rectArr5);
                rectArr4[r] = rectArr5;
            }
        }
    }

    public void setInsets(int i, Insets insets) {
        if (this.insets == null) {
            this.insets = new Insets[10];
        }
        for (int i2 = 1; i2 <= 512; i2 <<= 1) {
            // A mask may carry several bits, and each set bit's slot gets the same value; e.g. a
            // mask of 3 fills the slots for types 1 and 2.
            if ((i & i2) != 0) {
                this.insets[AppState.indexOf(i2)] = insets;
            }
        }
    }

    public void setMandatorySystemGesturesInsets(Insets insets) {
    }

    public abstract void setStableInsets(Insets insets);

    public void setSystemGesturesInsets(Insets insets) {
    }

    public abstract void setSystemWindowInsets(Insets insets);

    public void setTappableElementInsets(Insets insets) {
    }

    public InsetsBuilderBase(InsetsCompat2 insetsCompat2) {
        this.typeInsets = new Rect[10][];
        this.typeInsetsIgnoringVisibility = new Rect[10][];
        this.windowInsets = insetsCompat2;
        // This runs during construction, so an override of loadFromWindowInsets executes before
        // the subclass's own field initializers.
        loadFromWindowInsets(insetsCompat2);
    }
}
