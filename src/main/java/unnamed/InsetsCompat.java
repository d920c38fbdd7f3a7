/*
 * Provides a base window-insets implementation whose queries give neutral answers: no insets,
 * empty rect lists, not round, not consumed, no display cutout and every type visible, while its
 * setters do nothing. Each instance wraps an InsetsCompat2, which getWrapped, getRootInsets and
 * getConsumedInsets return unchanged. The static initializer picks an implementation by
 * Build.VERSION.SDK_INT and derives the shared CONSUMED value from it, and insetBy returns that
 * value for any arguments. equals and hashCode are built from the same five query results, so they
 * stay consistent when subclasses override those queries.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class InsetsCompat {
    public static final InsetsCompat2 CONSUMED;
    public final InsetsCompat2 back;

    static {
        // The checks run from the newest level down, so the first threshold the device meets wins;
        // for example, SDK 33 fails 36, 35 and 34 and gets InsetsImplApi31.
        InsetsImplBase insetsImpl;
        if (Build.VERSION.SDK_INT >= 36) {
            insetsImpl = new InsetsImplApi36();
        } else if (Build.VERSION.SDK_INT >= 35) {
            insetsImpl = new InsetsImplApi35();
        } else if (Build.VERSION.SDK_INT >= 34) {
            insetsImpl = new EventRecorder();
        } else if (Build.VERSION.SDK_INT >= 31) {
            insetsImpl = new InsetsImplApi31();
        } else if (Build.VERSION.SDK_INT >= 30) {
            insetsImpl = new InsetsImplApi30();
        } else if (Build.VERSION.SDK_INT >= 29) {
            insetsImpl = new InsetsImplApi29();
        } else {
            insetsImpl = new InsetsImplBase();
        }
        // CONSUMED is reached by alternating the base getters with the wrapped InsetsCompat2
        // objects, so its value depends on which implementation was chosen above.
        CONSUMED = insetsImpl.getConsumedInsets().back.getWrapped().back.getConsumedInsets().back.getRootInsets();
    }

    public InsetsCompat(InsetsCompat2 insets2) {
        this.back = insets2;
    }

    public void setPrivacyRects(Rect[][] rectArr) {
    }

    public void setBoundingRects(Rect[][] rectArr) {
    }

    public InsetsCompat2 getWrapped() {
        return this.back;
    }

    public InsetsCompat2 getRootInsets() {
        return this.back;
    }

    public InsetsCompat2 getConsumedInsets() {
        return this.back;
    }

    public void copyFrom(InsetsCompat2 insets) {
    }

    public void setStableInsets(Insets insets) {
    }

    public void setSystemInsets(Insets insets) {
    }

    public void setInsetsArray(Insets[] insetsArr) {
    }

    public List<Rect> getPrivacyRects(int i) {
        return Collections.emptyList();
    }

    public List<Rect> getBoundingRects(int i) {
        return Collections.emptyList();
    }

    public void setRootWindowInsets(InsetsController windowInsetsController) {
    }

    public boolean isVisibleType(int i) {
        return true;
    }

    public void setRootView(View view) {
    }

    public void reset() {
    }

    public void setSystemUiVisibility(int i) {
    }

    public boolean isRound() {
        return false;
    }

    /**
     * A type mask with the bit of value 8 clear yields Insets.NONE. With that bit set, the call
     * goes to ErrorDispatcher with an IME message, and null is returned only if that call comes
     * back.
     */
    public Insets getMaxInsets(int i) {
        if ((i & 8) == 0) {
            return Insets.NONE;
        }
        ErrorDispatcher.throwIllegalArgumentMessage("Unable to query the maximum insets for IME");
        return null;
    }

    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }

    public void setConsumed(InsetsCompat2 insets) {
    }

    public Insets getVisibleInsets() {
        return Insets.NONE;
    }

    /**
     * The tappable, safe and stable queries all delegate to getInsets, so a subclass that
     * overrides only getInsets changes all four.
     */
    public Insets getTappableInsets() {
        return getInsets();
    }

    public Insets getSafeInsets() {
        return getInsets();
    }

    public Insets getStableInsets() {
        return getInsets();
    }

    public Insets getInsets() {
        return Insets.NONE;
    }

    public boolean isConsumed() {
        return false;
    }

    public Insets getInsetsForType(int i) {
        return Insets.NONE;
    }

    public void detachRootView(View view) {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsCompat)) {
            return false;
        }
        InsetsCompat insetsCompat = (InsetsCompat) obj;

        return isRound() == insetsCompat.isRound() &&
                isConsumed() == insetsCompat.isConsumed() &&
                Objects.equals(getInsets(), insetsCompat.getInsets()) &&
                Objects.equals(getVisibleInsets(), insetsCompat.getVisibleInsets()) &&
                Objects.equals(getDisplayCutout(), insetsCompat.getDisplayCutout());
    }

    public InsetsCompat2 insetBy(int left, int top, int right, int bottom) {
        return CONSUMED;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{Boolean.valueOf(isRound()), Boolean.valueOf(isConsumed()), getInsets(), getVisibleInsets(), getDisplayCutout()});
    }
}
