/*
 * One android.util.Property class serves many animatable values, picked by the type byte given at
 * construction: cases 0 to 22, plus a default for any other byte. Types 1 to 8 return null from
 * get, so they can be written but not read back. Most setters store the value on the target or its
 * view and then invalidate or request layout. The spinner and ring types (9, 11, 18, 19, 20)
 * instead turn one progress fraction into arc angles, rotation and palette colours; offset and
 * swap state set elsewhere is read on their next progress write. obj and the value must have the
 * types each case casts to.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewPropertyAnimatorProperty extends Property {
    public final byte type;

    public ViewPropertyAnimatorProperty(Class cls, String str, byte b) {
        super(cls, str);
        this.type = b;
    }

    @Override // android.util.Property
    public final Object get(Object obj) {
        switch (this.type) {
            case 0:
                ExtendedFloatingActionButton extendedFab = (ExtendedFloatingActionButton) obj;
                // Reports the current text alpha as a fraction of the original: an original alpha
                // of 200 and a current one of 100 give 0.5. A fully transparent original gives 0
                // instead of dividing by zero.
                int alpha = Color.alpha(extendedFab.getCurrentOriginalTextColor());
                int alpha2 = Color.alpha(extendedFab.getCurrentTextColor());
                return Float.valueOf((alpha != 0 ? (float) alpha2 / alpha : 0.0f));
            case 1:
                PathState pathState = (PathState) obj;
                return null;
            case 2:
                PathState pathState2 = (PathState) obj;
                return null;
            case 3:
                View view = (View) obj;
                return null;
            case 4:
                View view2 = (View) obj;
                return null;
            case 5:
                View view3 = (View) obj;
                return null;
            case 6:
                ImageView view4 = (ImageView) obj;
                return null;
            case 7:
                RoundRectState roundRectState = (RoundRectState) obj;
                return null;
            case 8:
                RoundRectState roundRectState2 = (RoundRectState) obj;
                return null;
            case 9:
                return Float.valueOf(((SpinnerStateA) obj).progress);
            case 10:
                return Float.valueOf(((SpinnerStateA) obj).arcOffset);
            case 11:
                return Float.valueOf(((SpinnerStateB) obj).progress);
            case 12:
                return Float.valueOf(((SpinnerStateB) obj).arcOffset);
            case 13:
                ArcStateDrawable arcDrawable = (ArcStateDrawable) obj;
                return Float.valueOf(arcDrawable.getFraction());
            case 14:
                View view6 = (View) obj;
                return Float.valueOf(view6.getLayoutParams().width);
            case 15:
                View view7 = (View) obj;
                return Float.valueOf(view7.getLayoutParams().height);
            case 16:
                View view8 = (View) obj;
                return Float.valueOf(view8.getPaddingStart());
            case 17:
                View view9 = (View) obj;
                return Float.valueOf(view9.getPaddingEnd());
            case 18:
                return Float.valueOf(((RingStateA) obj).progress);
            case 19:
                return Float.valueOf(((ProgressController) obj).progress);
            case 20:
                return Float.valueOf(((RotationState) obj).progress);
            case 21:
                SwitchCompat switchCompat = (SwitchCompat) obj;
                // Reads the field directly, while set goes through setThumbPosition.
                return Float.valueOf(switchCompat.mThumbPosition);
            case 22:
                View view10 = (View) obj;
                return Float.valueOf(zu5.a.u(view10));
            default:
                View view11 = (View) obj;
                // Any type above 22 is treated as the clip-bounds property.
                return view11.getClipBounds();
        }
    }

    @Override // android.util.Property
    public final void set(Object obj, Object obj2) {
        float floatValue;
        switch (this.type) {
            case 0:
                ExtendedFloatingActionButton extendedFab = (ExtendedFloatingActionButton) obj;
                float floatValue2 = ((Float) obj2).floatValue();
                // At exactly 1 the original colour state list is restored with its per-state
                // colours. Other values build a single colour with alpha round(lerp(0, alpha, v)),
                // so alpha 200 at 0.25 gives 50.
                if (floatValue2 == 1.0f) {
                    extendedFab.silentlySetTextColor(extendedFab.getOriginalTextColor());
                    return;
                } else {
                    int currentOriginalTextColor = extendedFab.getCurrentOriginalTextColor();
                    extendedFab.silentlySetTextColor(ColorStateList.valueOf(c60.i(currentOriginalTextColor, Math.round(FloatUtils.lerp(0.0f, Color.alpha(currentOriginalTextColor), floatValue2)))));
                    return;
                }
            case 1:
                PathState pathState = (PathState) obj;
                PointF pointF = (PointF) obj2;
                pathState.left = Math.round(pointF.x);
                int round = Math.round(pointF.y);
                pathState.top = round;
                // Left-top and right-bottom are written by two separate properties, and the four
                // values reach zu5.a only when both have been written the same number of times. A
                // left-top write makes the counts 1 and 0 and waits. The matching right-bottom
                // write makes them 1 and 1, passes the values on and resets both counts.
                int i = pathState.leftTopUpdates + 1;
                pathState.leftTopUpdates = i;
                if (i == pathState.rightBottomUpdates) {
                    zu5.a(pathState.view, pathState.left, round, pathState.right, pathState.bottom);
                    pathState.leftTopUpdates = 0;
                    pathState.rightBottomUpdates = 0;
                    return;
                }
                return;
            case 2:
                PathState pathState2 = (PathState) obj;
                PointF pointF2 = (PointF) obj2;
                pathState2.right = Math.round(pointF2.x);
                int round2 = Math.round(pointF2.y);
                pathState2.bottom = round2;
                int i2 = pathState2.rightBottomUpdates + 1;
                pathState2.rightBottomUpdates = i2;
                // Mirrors type 1, so whichever half arrives second triggers the update.
                if (pathState2.leftTopUpdates == i2) {
                    zu5.a(pathState2.view, pathState2.left, pathState2.top, pathState2.right, round2);
                    pathState2.leftTopUpdates = 0;
                    pathState2.rightBottomUpdates = 0;
                    return;
                }
                return;
            case 3:
                View view = (View) obj;
                PointF point = (PointF) obj2;
                // Only right and bottom come from the point; left and top stay.
                zu5.a(view, view.getLeft(), view.getTop(), Math.round(point.x), Math.round(point.y));
                return;
            case 4:
                View view2 = (View) obj;
                PointF point2 = (PointF) obj2;
                // The point supplies left and top while right and bottom stay, so the size
                // changes.
                zu5.a(view2, Math.round(point2.x), Math.round(point2.y), view2.getRight(), view2.getBottom());
                return;
            case 5:
                View view3 = (View) obj;
                PointF point3 = (PointF) obj2;
                int round3 = Math.round(point3.x);
                int round4 = Math.round(point3.y);
                // Moves without resizing: a 100 × 40 view set to (10, 20) gets 10, 20, 110, 60.
                zu5.a(view3, round3, round4, view3.getWidth() + round3, view3.getHeight() + round4);
                return;
            case 6:
                ImageView view4 = (ImageView) obj;
                Matrix matrix = (Matrix) obj2;
                ChannelFactory.applyImageMatrix(view4, matrix);
                return;
            case 7:
                RoundRectState roundRectState = (RoundRectState) obj;
                float[] radii = (float[]) obj2;
                // Copies into the existing radii array, so the passed array must not be longer
                // than it.
                System.arraycopy(radii, 0, roundRectState.radii, 0, radii.length);
                roundRectState.refresh();
                return;
            case 8:
                RoundRectState roundRectState2 = (RoundRectState) obj;
                PointF offset = (PointF) obj2;
                roundRectState2.offsetX = offset.x;
                roundRectState2.offsetY = offset.y;
                roundRectState2.refresh();
                return;
            case 9:
                SpinnerStateA spinner = (SpinnerStateA) obj;
                float floatValue3 = ((Float) obj2).floatValue();
                spinner.progress = floatValue3;
                // Progress is scaled by 5400 into an integer timeline for h3.h.
                int round5 = (int) (floatValue3 * 5400);
                CurveInterpolator interpolator = spinner.interpolator;
                ArrayList arrayList = (ArrayList) spinner.arcStates;
                ArcState arcState = (ArcState) arrayList.get(0);
                float f = spinner.progress;
                // The arc's end starts at 1520 × progress and its start 20 behind it; each of four
                // offsets then adds up to 250 to both ends.
                float f2 = 1520 * f;
                float f3 = f2 - 20;
                arcState.startAngle = f3;
                arcState.endAngle = f2;
                for (int i3 = 0; i3 < 4; i3++) {
                    arcState.endAngle += 250.0f * interpolator.getInterpolation(h3.h(round5, SpinnerStateA.START_OFFSETS[i3], 667));
                    arcState.startAngle += 250.0f * interpolator.getInterpolation(h3.h(round5, SpinnerStateA.END_OFFSETS[i3], 667));
                }
                float f4 = arcState.startAngle;
                // Both ends become fractions of 360, with start pulled toward end by arcOffset:
                // start 100, end 300 and offset 0.5 give 200/360 and 300/360.
                arcState.startAngle = (((arcState.endAngle - f4) * spinner.arcOffset) + f4) / 360.0f;
                arcState.endAngle /= 360.0f;
                for (int i4 = 0; i4 < 4; i4++) {
                    float progress = h3.h(round5, SpinnerStateA.COLOR_STARTS[i4], 333);
                    // Only the first colour window strictly inside (0, 1) blends, and its palette
                    // pair wraps around: paletteIndex 3, window 2 and four colours blend entries 1
                    // and 2. Only the arc at index 0 is updated here.
                    if (progress > 0.0f && progress < 1.0f) {
                        int i5 = spinner.paletteIndex + i4;
                        int[] iArr = spinner.palette.colors;
                        int startIndex = i5 % iArr.length;
                        int endIndex = (startIndex + 1) % iArr.length;
                        int startColor = iArr[startIndex];
                        int endColor = iArr[endIndex];
                        float interpolation = interpolator.getInterpolation(progress);
                        ((ArcState) arrayList.get(0)).color = ArgbBlend.evaluate(interpolation, startColor, endColor);
                        break;
                    }
                }
                ((AnimatedDrawable) spinner.drawable).invalidateSelf();
                return;
            case 10:
                ((SpinnerStateA) obj).arcOffset = ((Float) obj2).floatValue();
                return;
            case 11:
                SpinnerStateB spinnerB = (SpinnerStateB) obj;
                float floatValue4 = ((Float) obj2).floatValue();
                spinnerB.progress = floatValue4;
                // On a timeline of 6000, rotation is 1080 × progress plus up to 90 for each
                // OFFSETS window that has begun.
                int round6 = (int) (floatValue4 * 6000);
                TimeInterpolator timeInterpolator = spinnerB.interpolator;
                ArrayList arrayList2 = (ArrayList) spinnerB.arcStates;
                ArcState arcState3 = (ArcState) arrayList2.get(0);
                float f5 = spinnerB.progress * 1080;
                float f6 = 0.0f;
                for (int i6 : SpinnerStateB.OFFSETS) {
                    f6 += timeInterpolator.getInterpolation(h3.h(round6, i6, 500)) * 90.0f;
                }
                arcState3.rotation = f5 + f6;
                // The sweep follows the first 3000-step window minus the second, between SWEEPS[0]
                // and SWEEPS[1]. A positive arcOffset shortens it, so a sweep of 270 with offset
                // 0.25 ends at 202.5.
                float interpolation2 = timeInterpolator.getInterpolation(h3.h(round6, 0, 3000)) - timeInterpolator.getInterpolation(h3.h(round6, 3000, 3000));
                arcState3.startAngle = 0.0f;
                float[] fArr = SpinnerStateB.SWEEPS;
                float lerp = AndroidUtils.lerp(fArr[0], fArr[1], interpolation2);
                arcState3.endAngle = lerp;
                float f7 = spinnerB.arcOffset;
                if (f7 > 0.0f) {
                    arcState3.endAngle = lerp * (1.0f - f7);
                }
                int[] iArr2 = SpinnerStateB.OFFSETS;
                for (int i7 = 0; i7 < iArr2.length; i7++) {
                    float progress2 = h3.h(round6, iArr2[i7], 100);
                    // Unlike type 9, the window bounds here are inclusive, and the start angle
                    // always stays at 0.
                    if (progress2 >= 0.0f && progress2 <= 1.0f) {
                        int i8 = spinnerB.paletteIndex + i7;
                        int[] iArr3 = spinnerB.palette.colors;
                        int startIndex2 = i8 % iArr3.length;
                        int endIndex2 = (startIndex2 + 1) % iArr3.length;
                        int startColor2 = iArr3[startIndex2];
                        int endColor2 = iArr3[endIndex2];
                        float interpolation3 = timeInterpolator.getInterpolation(progress2);
                        ((ArcState) arrayList2.get(0)).color = ArgbBlend.evaluate(interpolation3, startColor2, endColor2);
                        break;
                    }
                }
                ((AnimatedDrawable) spinnerB.drawable).invalidateSelf();
                return;
            case 12:
                ((SpinnerStateB) obj).arcOffset = ((Float) obj2).floatValue();
                return;
            case 13:
                ArcStateDrawable arcDrawable = (ArcStateDrawable) obj;
                float floatValue5 = ((Float) obj2).floatValue();
                // Skips the redraw when the fraction is unchanged.
                if (arcDrawable.fraction != floatValue5) {
                    arcDrawable.fraction = floatValue5;
                    arcDrawable.invalidateSelf();
                    return;
                }
                return;
            case 14:
                View view6 = (View) obj;
                floatValue = ((Float) obj2).floatValue();
                // The cast truncates, so 120.7 becomes a width of 120; requestLayout makes the
                // changed LayoutParams take effect.
                view6.getLayoutParams().width = (int) floatValue;
                view6.requestLayout();
                return;
            case 15:
                View view7 = (View) obj;
                floatValue = ((Float) obj2).floatValue();
                view7.getLayoutParams().height = (int) floatValue;
                view7.requestLayout();
                return;
            case 16:
                View view8 = (View) obj;
                int intValue = ((Float) obj2).intValue();
                // Relative padding, so start is the right side in right-to-left layouts; intValue
                // truncates like the size types.
                view8.setPaddingRelative(intValue, view8.getPaddingTop(), view8.getPaddingEnd(), view8.getPaddingBottom());
                return;
            case 17:
                View view9 = (View) obj;
                int intValue2 = ((Float) obj2).intValue();
                view9.setPaddingRelative(view9.getPaddingStart(), view9.getPaddingTop(), intValue2, view9.getPaddingBottom());
                return;
            case 18:
                RingStateA ring = (RingStateA) obj;
                float floatValue6 = ((Float) obj2).floatValue();
                ring.progress = floatValue6;
                // Three arcs split the ring: arc 0 runs from 0 to the eased point, arc 1 from
                // there to the eased value of progress3 + 0.49925038, and arc 2 from that to 1.
                int round7 = (int) (floatValue6 * 333);
                ArrayList arrayList3 = (ArrayList) ring.arcs;
                ((ArcState) arrayList3.get(0)).startAngle = 0.0f;
                float progress3 = h3.h(round7, 0, 667);
                ArcState arcState5 = (ArcState) arrayList3.get(0);
                ArcState arcState6 = (ArcState) arrayList3.get(1);
                CurveInterpolator interpolator2 = ring.interpolator;
                float interpolation4 = interpolator2.getInterpolation(progress3);
                arcState6.startAngle = interpolation4;
                arcState5.endAngle = interpolation4;
                ((ArcState) arrayList3.get(1)).endAngle = interpolator2.getInterpolation(0.49925038f + progress3);
                ((ArcState) arrayList3.get(2)).startAngle = ((ArcState) arrayList3.get(1)).endAngle;
                ((ArcState) arrayList3.get(2)).endAngle = 1.0f;
                // While a swap is pending and arc 1 has not reached 1, colours shift one arc along
                // and arc 0 takes the current palette colour. Clearing the flag makes this happen
                // once per request.
                if (ring.shouldSwap && ((ArcState) arrayList3.get(1)).endAngle < 1.0f) {
                    ((ArcState) arrayList3.get(2)).color = ((ArcState) arrayList3.get(1)).color;
                    ((ArcState) arrayList3.get(1)).color = ((ArcState) arrayList3.get(0)).color;
                    ((ArcState) arrayList3.get(0)).color = ring.palette.colors[ring.paletteIndex];
                    ring.shouldSwap = false;
                }
                ((AnimatedDrawable) ring.drawable).invalidateSelf();
                return;
            case 19:
                ProgressController controller = (ProgressController) obj;
                float floatValue7 = ((Float) obj2).floatValue();
                controller.progress = floatValue7;
                int round8 = (int) (floatValue7 * 1800);
                Interpolator[] interpolatorArr = controller.interpolators;
                ArrayList arrayList4 = (ArrayList) controller.arcs;
                int size = arrayList4.size();
                for (int i9 = 0; i9 < size; i9++) {
                    ArcState arcState7 = (ArcState) arrayList4.get(i9);
                    // Arc i reads timing and interpolators from slots 2i and 2i + 1, so
                    // ARC_STARTS, ARC_DURATIONS and interpolators need two entries per arc.
                    int startSlot = i9 * 2;
                    float progress4 = h3.h(round8, ProgressController.ARC_STARTS[startSlot], ProgressController.ARC_DURATIONS[startSlot]);
                    float interpolation5 = interpolatorArr[startSlot].getInterpolation(progress4);
                    arcState7.startAngle = ie2.n(interpolation5, 0.0f, 1.0f);
                    int endSlot = startSlot + 1;
                    float progress5 = h3.h(round8, ProgressController.ARC_STARTS[endSlot], ProgressController.ARC_DURATIONS[endSlot]);
                    float interpolation6 = interpolatorArr[endSlot].getInterpolation(progress5);
                    arcState7.endAngle = ie2.n(interpolation6, 0.0f, 1.0f);
                }
                // A pending swap gives every arc the same palette colour at once, then clears the
                // flag.
                if (controller.shouldSwap) {
                    Iterator it = arrayList4.iterator();
                    while (it.hasNext()) {
                        ((ArcState) it.next()).color = controller.palette.colors[controller.paletteIndex];
                    }
                    controller.shouldSwap = false;
                }
                ((AnimatedDrawable) controller.drawable).invalidateSelf();
                return;
            case 20:
                RotationState rotation = (RotationState) obj;
                float floatValue8 = ((Float) obj2).floatValue();
                rotation.progress = floatValue8;
                int round9 = (int) (floatValue8 * 650);
                float f8 = rotation.startRotation - 1;
                float f9 = rotation.endRotation - f8;
                // Progress is quantised to steps of 1/650, and a full 1 wraps to 0 so the last
                // frame matches the first. With startRotation 1, endRotation 1 and half progress,
                // f8 is 0, f9 is 1 and the angle is 25 + 0 + 90 = 115.
                float f10 = round9 / 650.0f;
                if (f10 == 1.0f) {
                    f10 = 0.0f;
                }
                rotation.indicator.angle = ((50.0f * f10) + (140.0f * f8) + (f9 * 90.0f)) % 360.0f;
                Drawable drawable = rotation.drawable;
                // Without a drawable the angle is still stored; only the redraw is skipped.
                if (drawable == null) {
                    return;
                }
                drawable.invalidateSelf();
                return;
            case 21:
                ((SwitchCompat) obj).setThumbPosition(((Float) obj2).floatValue());
                return;
            case 22:
                View view10 = (View) obj;
                zu5.b(view10, ((Float) obj2).floatValue());
                return;
            default:
                View view11 = (View) obj;
                Rect value = (Rect) obj2;
                view11.setClipBounds(value);
                return;
        }
    }
}
