/*
 * Draws a horizontal progress track and its indicator segments on a canvas whose origin has been
 * moved to the track center. drawIndicator runs first each frame: it positions, mirrors or flips
 * and clips the canvas, and stores the width, thickness, cap radii, wave amplitude base and
 * animationFraction, all scaled by the show/hide fraction. drawTrack, drawIndicatorSegment and
 * drawStopIndicator then read that state. The last two go through drawSegment, which maps
 * fractions to pixels, strokes either a straight line or a slice of the cached wave path built by
 * updatePath, and adds rounded caps through drawTrackRect.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

public final class LinearIndicatorDrawable extends DrawingDelegate {
    /**
     * Equals 1 except while hiding with spec.h == 3, when it equals the frame fraction.
     * drawSegment uses it to remap segment fractions.
     */
    public float animationFraction;
    /**
     * Radius used at the track edges. drawSegment blends from it toward innerCapRadius within one
     * radius of each edge.
     */
    public float capRadius;
    /**
     * Set by every draw call before drawSegment or updatePath reads it, because the spec picks
     * wave use and wavelength separately for indeterminate and determinate drawing.
     */
    public boolean indeterminate;
    public float innerCapRadius;
    /**
     * Wavelength the cached path was last rebuilt for inside drawSegment. A different value
     * triggers updatePath.
     */
    public int lastWaveLength;
    public float trackThickness;
    /**
     * Real wave period in pixels: the width divided by a whole number of cycles, so the waves fit
     * the width exactly.
     */
    public float waveLength;
    /**
     * The first and second entries are SegmentPoints for the segment's start and end. drawSegment
     * resets and reuses them on each call.
     */
    public Pair segmentPair;
    /**
     * Track width from the last drawIndicator bounds. drawSegment positions run from 0 to this
     * value before being offset to the centered frame.
     */
    public float width;
    /**
     * Base wave amplitude, spec.l scaled by the frame fraction. drawSegment multiplies it by
     * amplitudeFraction.
     */
    public float gapSize;

    public LinearIndicatorDrawable(ProgressIndicatorSpecBase spec) {
        super(spec);
    }

    /**
     * Draws a rounded rect, rectWidth wide and min(thickness, trackThickness) tall, centered on
     * point and rotated to its tangent. When clipPoint is given, drawing is clipped to a rounded
     * rect around clipPoint. A plain half rect is also filled toward the clip side (right half
     * when clipAtStart, left half otherwise), so the shape is square on that side.
     */
    public final void drawTrackRect(Canvas canvas, Paint paint, SegmentPoint point, float rectWidth, float thickness, float radius, SegmentPoint clipPoint, float clipWidth, float clipThickness, float clipRadius, boolean clipAtStart) {
        float min = Math.min(thickness, trackThickness);
        float left = -rectWidth / 2.0f;
        float top = -min / 2.0f;
        float right = rectWidth / 2.0f;
        float bottom = min / 2.0f;
        RectF rectF = new RectF(left, top, right, bottom);
        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        if (clipPoint != null) {
            float[] clipTangent = clipPoint.tangent;
            float[] clipPosition = clipPoint.position;
            float clipHeight = Math.min(clipThickness, trackThickness);
            float clipCorner = Math.min(clipWidth / 2.0f, clipRadius * clipHeight / trackThickness);
            RectF fillRect = new RectF();
            if (clipAtStart) {
                // A positive overlap means the clip's left edge lies right of this shape's left
                // edge. Moving the clip center left by overlap/2 and widening it by overlap moves
                // its left edge out by overlap while its right edge stays. For example, overlap 4
                // shifts the center by -2 and adds 4 to the width. This changes the caller's
                // clipPoint.
                float overlap = clipPosition[0] - clipCorner - (point.position[0] - radius);
                if (overlap > 0.0f) {
                    clipPoint.translateX(-overlap / 2.0f);
                    clipWidth += overlap;
                }
                fillRect.set(0.0f, top, right, bottom);
            } else {
                // Mirror case for the right edge: here overlap is negative when the clip's right
                // edge falls short of this shape's.
                float overlap = clipPosition[0] + clipCorner - (point.position[0] + radius);
                if (overlap < 0.0f) {
                    clipPoint.translateX(-overlap / 2.0f);
                    clipWidth -= overlap;
                }
                fillRect.set(left, top, 0.0f, bottom);
            }
            RectF clipRect = new RectF(-clipWidth / 2.0f, -clipHeight / 2.0f, clipWidth / 2.0f, clipHeight / 2.0f);
            // Clip in the frame of the other end, then draw in this end's frame
            canvas.translate(clipPosition[0], clipPosition[1]);
            canvas.rotate(vectorAngle(clipTangent));
            Path path = new Path();
            path.addRoundRect(clipRect, clipCorner, clipCorner, Path.Direction.CCW);
            canvas.clipPath(path);
            canvas.rotate(-vectorAngle(clipTangent));
            canvas.translate(-clipPosition[0], -clipPosition[1]);
            float[] position = point.position;
            canvas.translate(position[0], position[1]);
            canvas.rotate(vectorAngle(point.tangent));
            canvas.drawRect(fillRect, paint);
            canvas.drawRoundRect(rectF, radius, radius, paint);
        } else {
            float[] position = point.position;
            canvas.translate(position[0], position[1]);
            canvas.rotate(vectorAngle(point.tangent));
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }
        canvas.restore();
    }

    @Override 
    public final void drawIndicator(Canvas canvas, Rect rect, float fraction, boolean showing, boolean hiding) {
        // The cached path spans the width, so it is rebuilt whenever the bounds width changes.
        if (this.width != rect.width()) {
            this.width = rect.width();
            updatePath();
        }
        float trackHeight = getTrackHeight();
        // The origin goes to the track center. When the bounds are taller than the track, the
        // extra offset bottom-aligns it: height 20 with track 8 puts the center 16 below the top,
        // so the track covers 12 to 20.
        canvas.translate(rect.left + (rect.width() / 2.0f), rect.top + (rect.height() / 2.0f) + Math.max(0.0f, (rect.height() - trackHeight) / 2.0f));
        LinearProgressIndicatorSpec linearProgressIndicatorSpec = (LinearProgressIndicatorSpec) this.spec;
        if (linearProgressIndicatorSpec.s) {
            canvas.scale(-1.0f, 1.0f);
        }
        float halfWidth = this.width / 2.0f;
        float halfHeight = trackHeight / 2.0f;
        canvas.clipRect(-halfWidth, -halfHeight, halfWidth, halfHeight);
        int thickness = linearProgressIndicatorSpec.a;
        this.trackThickness = thickness * fraction;
        // Thickness and radii scale with fraction, so fraction 0.5 halves them. Note that
        // thickness / 2 is integer division.
        this.capRadius = Math.min(thickness / 2, linearProgressIndicatorSpec.a()) * fraction;
        this.gapSize = linearProgressIndicatorSpec.l * fraction;
        this.innerCapRadius = Math.min(linearProgressIndicatorSpec.a / 2.0f, linearProgressIndicatorSpec.e()) * fraction;
        // While showing or hiding, the optional vertical flip picks which edge stays fixed. The
        // shift by half the lost thickness keeps that edge at spec.a/2: with spec.a 8 and fraction
        // 0.5, the 4 px band moves down 2 and its lower edge stays at 4.
        if (showing || hiding) {
            if ((showing && linearProgressIndicatorSpec.g == 2) || (hiding && linearProgressIndicatorSpec.h == 1)) {
                canvas.scale(1.0f, -1.0f);
            }
            if (showing || (hiding && linearProgressIndicatorSpec.h != 3)) {
                canvas.translate(0.0f, ((1.0f - fraction) * linearProgressIndicatorSpec.a) / 2.0f);
            }
        }
        // Only hiding with spec.h == 3 remaps segment positions through animationFraction; every
        // other case keeps positions unchanged.
        if (hiding && linearProgressIndicatorSpec.h == 3) {
            this.animationFraction = fraction;
        } else {
            this.animationFraction = 1.0f;
        }
    }

    @Override 
    public final void drawTrack(int color, int alpha, Canvas canvas, Paint paint) {
        int paintColor = CollectionUtils.applyAlpha(color, alpha);
        this.indeterminate = false;
        LinearProgressIndicatorSpec linearProgressIndicatorSpec = (LinearProgressIndicatorSpec) this.spec;
        // Draws one rounded square, min(spec.t, spec.a) on a side, near the right end. Nothing is
        // drawn at size 0 or with a fully transparent color.
        int size = Math.min(linearProgressIndicatorSpec.t, linearProgressIndicatorSpec.a);
        if (size > 0 && paintColor != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(paintColor);
            Integer offset = linearProgressIndicatorSpec.u;
            float inset;
            // With spec.u set, the square's center sits spec.t/2 + u in from the right edge.
            // Otherwise it sits half the track thickness in: width 300 and thickness 8 give x =
            // 146 from the center.
            if (offset != null) {
                inset = linearProgressIndicatorSpec.t / 2.0f + offset.floatValue();
            } else {
                inset = this.trackThickness / 2.0f;
            }
            float sizeF = size;
            // The corner radius scales capRadius by size relative to trackThickness, keeping the
            // track's proportion of rounding.
            drawTrackRect(canvas, paint, new SegmentPoint(new float[]{this.width / 2.0f - inset, 0.0f}, new float[]{1.0f, 0.0f}), sizeF, sizeF, capRadius * sizeF / trackThickness, null, 0.0f, 0.0f, 0.0f, false);
        }
    }

    @Override 
    public final void drawIndicatorSegment(Canvas canvas, Paint paint, ArcState arcState, int alpha) {
        int paintColor = CollectionUtils.applyAlpha(arcState.color, alpha);
        this.indeterminate = arcState.indeterminate;
        float start = arcState.startFraction;
        float end = arcState.endFraction;
        int gap = arcState.gapSize;
        // Both ends use the same gap, and a wave is allowed.
        drawSegment(canvas, paint, start, end, paintColor, gap, gap, arcState.amplitudeFraction, arcState.phaseFraction, true);
    }

    @Override 
    public final void drawStopIndicator(Canvas canvas, Paint paint, float startFraction, float endFraction, int color, int alpha, int gap) {
        int paintColor = CollectionUtils.applyAlpha(color, alpha);
        this.indeterminate = false;
        // The stop indicator is always straight: amplitude 0 and allowWave false.
        drawSegment(canvas, paint, startFraction, endFraction, paintColor, gap, gap, 0.0f, 0.0f, false);
    }

    @Override 
    public final void updatePath() {
        Path path = this.cachedPath;
        path.rewind();
        LinearProgressIndicatorSpec linearProgressIndicatorSpec = (LinearProgressIndicatorSpec) this.spec;
        if (linearProgressIndicatorSpec.b(this.indeterminate)) {
            int wavelength = this.indeterminate ? linearProgressIndicatorSpec.j : linearProgressIndicatorSpec.k;
            // The path is built in unit space: each cycle spans 2 x units, rising from y 0 to 1
            // and back through cubics. The matrix then scales x by waveLength/2 and maps y 0..1 to
            // 1..-1. With width 300 and wavelength 40 there are 7 cycles and waveLength is about
            // 42.86. The loop builds 8 waves, one more than fits, which leaves room for the phase
            // shift.
            int cycles = (int) (this.width / wavelength);
            this.waveLength = this.width / cycles;
            // One unit-sized wave per cycle, scaled to the wavelength below
            for (int cycle = 0; cycle <= cycles; cycle++) {
                int x = cycle * 2;
                float mid = x + 1;
                path.cubicTo(x + 0.48f, 0.0f, mid - 0.48f, 1.0f, mid, 1.0f);
                float next = x + 2;
                path.cubicTo(mid + 0.48f, 1.0f, next - 0.48f, 0.0f, next, 0.0f);
            }
            Matrix matrix = this.transform;
            matrix.reset();
            matrix.setScale(this.waveLength / 2.0f, -2.0f);
            matrix.postTranslate(0.0f, 1.0f);
            path.transform(matrix);
        } else {
            // Without waves the path is a straight line from 0 to width, so a fraction of its
            // length equals the same fraction of the width.
            path.lineTo(this.width, 0.0f);
        }
        this.pathMeasure.setPath(path, false);
    }

    /**
     * Turns start/end fractions into pixel ends and cap radii, then draws one of three things. If
     * the segment starts at 0 and is shorter than its caps, it draws the start cap clipped by the
     * end cap. If the caps overlap otherwise, it draws the end cap clipped by the start cap. In
     * all other cases it draws a stroke, plus separate caps when the stroke is not round-capped.
     */
    public final void drawSegment(Canvas canvas, Paint paint, float startFraction, float endFraction, int color, int startGap, int endGap, float amplitudeFraction, float phaseFraction, boolean allowWave) {
        Pair pair = this.segmentPair;
        float start = LangUtils.coerceIn(startFraction, 0.0f, 1.0f);
        float end = LangUtils.coerceIn(endFraction, 0.0f, 1.0f);
        float startLerp = LerpUtils.lerp(1.0f - this.animationFraction, 1.0f, start);
        float endLerp = LerpUtils.lerp(1.0f - this.animationFraction, 1.0f, end);
        // Gaps fade to zero at the track ends. A start of 0.005 with gap 8 gives 4 px, a start of
        // 0.01 or more gives the full 8, and an end of 1 gives 0.
        int startGapPx = (int) (LangUtils.coerceIn(startLerp, 0.0f, 0.01f) * startGap / 0.01f);
        int endGapPx = (int) ((1.0f - LangUtils.coerceIn(endLerp, 0.99f, 1.0f)) * endGap / 0.01f);
        // Pixel ends are truncated to int. If startPx > endPx, nothing is drawn.
        int startPx = (int) (startLerp * this.width + startGapPx);
        int endPx = (int) (endLerp * this.width - endGapPx);
        float startRadius = this.capRadius;
        float endRadius = this.innerCapRadius;
        // The blend factor runs from 0 at the edge to 1 once the end is at least the larger radius
        // away from it.
        if (startRadius != endRadius) {
            float maxFraction = Math.max(startRadius, endRadius) / this.width;
            startRadius = LerpUtils.lerp(this.capRadius, this.innerCapRadius, LangUtils.coerceIn(startPx / this.width, 0.0f, maxFraction) / maxFraction);
            float fullWidth = this.width;
            endRadius = LerpUtils.lerp(this.capRadius, this.innerCapRadius, LangUtils.coerceIn((fullWidth - endPx) / fullWidth, 0.0f, maxFraction) / maxFraction);
        }
        // SegmentPoints live in the centered canvas frame, so pixel x is offset by -width/2.
        float originX = (-this.width) / 2.0f;
        LinearProgressIndicatorSpec linearProgressIndicatorSpec = (LinearProgressIndicatorSpec) this.spec;
        boolean drawWavy = linearProgressIndicatorSpec.b(this.indeterminate) && allowWave && amplitudeFraction > 0.0f;
        if (startPx <= endPx) {
            float startX = startPx + startRadius;
            float endX = endPx - endRadius;
            float startWidth = startRadius * 2.0f;
            float endWidth = 2.0f * endRadius;
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(this.trackThickness);
            ((SegmentPoint) pair.first).reset();
            ((SegmentPoint) pair.second).reset();
            ((SegmentPoint) pair.first).translateX(startX + originX);
            ((SegmentPoint) pair.second).translateX(endX + originX);
            // The segment starts at the left edge and the caps overlap, so only the start cap is
            // drawn, clipped to the end cap's shape.
            if (startPx == 0 && endX + endRadius < startX + startRadius) {
                drawTrackRect(canvas, paint, (SegmentPoint) pair.first, startWidth, this.trackThickness, startRadius, (SegmentPoint) pair.second, endWidth, this.trackThickness, endRadius, true);
                return;
            }
            // The start cap's left edge lies past the end cap's left edge, so only the end cap is
            // drawn, clipped to the start cap.
            if (startX - startRadius > endX - endRadius) {
                drawTrackRect(canvas, paint, (SegmentPoint) pair.second, endWidth, this.trackThickness, endRadius, (SegmentPoint) pair.first, startWidth, this.trackThickness, startRadius, false);
                return;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(linearProgressIndicatorSpec.c() ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            if (!drawWavy) {
                float[] startPosition = ((SegmentPoint) pair.first).position;
                float startPosX = startPosition[0];
                float startPosY = startPosition[1];
                float[] endPosition = ((SegmentPoint) pair.second).position;
                canvas.drawLine(startPosX, startPosY, endPosition[0], endPosition[1], paint);
            } else {
                float startRatio = startX / this.width;
                float endRatio = endX / this.width;
                int wavelength = this.indeterminate ? linearProgressIndicatorSpec.j : linearProgressIndicatorSpec.k;
                // Rebuild the cached wave when the active wavelength differs from the one it was
                // built for.
                if (wavelength != this.lastWaveLength) {
                    this.lastWaveLength = wavelength;
                    updatePath();
                }
                Path path = this.displayedPath;
                path.rewind();
                float offsetX = (-this.width) / 2.0f;
                if (linearProgressIndicatorSpec.b(this.indeterminate)) {
                    // Shift along the cached wave path by the phase
                    float cycleCount = this.width / this.waveLength;
                    // The path holds one extra wave, so ratios are scaled by cycles/(cycles+1) to
                    // cover only the first cycles waves. The phase shifts the slice along the path
                    // while offsetX shifts it back on screen. With 7 cycles and phase 0.5, a start
                    // of 0 maps to 0.0625 of the length, half a wave in, and the drawing moves
                    // left by half a wave.
                    float phaseOffset = phaseFraction / cycleCount;
                    float scale = cycleCount / (cycleCount + 1.0f);
                    startRatio = (startRatio + phaseOffset) * scale;
                    endRatio = (endRatio + phaseOffset) * scale;
                    offsetX -= this.waveLength * phaseFraction;
                }
                PathMeasure pathMeasure = this.pathMeasure;
                float startDistance = pathMeasure.getLength() * startRatio;
                float endDistance = pathMeasure.getLength() * endRatio;
                // startWithMoveTo true begins a fresh contour in the rewound displayedPath.
                pathMeasure.getSegment(startDistance, endDistance, path, true);
                SegmentPoint segmentPoint = (SegmentPoint) pair.first;
                segmentPoint.reset();
                pathMeasure.getPosTan(startDistance, segmentPoint.position, segmentPoint.tangent);
                SegmentPoint segmentPoint2 = (SegmentPoint) pair.second;
                segmentPoint2.reset();
                pathMeasure.getPosTan(endDistance, segmentPoint2.position, segmentPoint2.tangent);
                // Positions and tangents come from the unit-height path, so the same translation
                // and amplitude scale are applied to the path and to the end points the caps use.
                Matrix matrix = this.transform;
                matrix.reset();
                matrix.setTranslate(offsetX, 0.0f);
                segmentPoint.translateX(offsetX);
                segmentPoint2.translateX(offsetX);
                if (drawWavy) {
                    // Unit wave heights of -1..1 become plus or minus gapSize times
                    // amplitudeFraction.
                    float amplitude = this.gapSize * amplitudeFraction;
                    matrix.postScale(1.0f, amplitude);
                    segmentPoint.scaleY(amplitude);
                    segmentPoint2.scaleY(amplitude);
                }
                path.transform(matrix);
                canvas.drawPath(path, paint);
            }
            // With round stroke caps the stroke already rounds its ends, so no drawTrackRect caps
            // are added.
            if (linearProgressIndicatorSpec.c()) {
                return;
            }
            // The start cap is skipped when its center is at or left of 0 or its radius is 0. The
            // end cap is skipped when its center reaches the width or its radius is not positive.
            if (startX > 0.0f && startRadius > 0.0f) {
                drawTrackRect(canvas, paint, (SegmentPoint) pair.first, startWidth, this.trackThickness, startRadius, null, 0.0f, 0.0f, 0.0f, false);
            }
            if (endX >= this.width || endRadius <= 0.0f) {
                return;
            }
            drawTrackRect(canvas, paint, (SegmentPoint) pair.second, endWidth, this.trackThickness, endRadius, null, 0.0f, 0.0f, 0.0f, false);
        }
    }
}
