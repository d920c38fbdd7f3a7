/*
 * Builds a path as a list of drawable commands plus a parallel list of segments that also holds
 * turns between headings. reset sets the start and current point, the heading and a final heading,
 * and empties both lists. lineTo and addArc each append one command, let turnTo record a turn of
 * up to 180 degrees, append their segment, and then move the current point and heading. draw
 * replays only the commands into a Path through a Matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class PathBuilder {
    public float currentX;

    public float currentY;

    public float heading;

    public float initialHeading;

    public final ArrayList commands = new ArrayList<>();

    public final ArrayList segments = new ArrayList<>();

    public float startX;

    public float startY;

    public PathBuilder() {
        // Starts at the origin facing 270 degrees, with a final heading of 270.
        reset(0f, 0f, 270f, 0f);
    }

    public final void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        ArcSegment arc = new ArcSegment(left, top, right, bottom);
        arc.startAngle = startAngle;
        arc.sweep = sweepAngle;
        commands.add(arc);
        PathSegment segment = new PathSegment(arc);
        float endAngle = startAngle + sweepAngle;
        float endHeading = endAngle;
        boolean reverse = sweepAngle < 0f;
        // A negative sweep runs the other way round the oval, so the start and end headings are
        // turned by 180. For example, start 0 with sweep -90 gives end angle -90, end heading 90
        // and start heading 180.
        if (reverse) {
            endHeading = (endAngle + 180f) % 360f;
        }
        if (reverse) {
            startAngle = (startAngle + 180f) % 360f;
        }
        // The turn is recorded before the arc, so segments stay in travel order.
        turnTo(startAngle);
        segments.add(segment);
        heading = endHeading;
        double theta = Math.toRadians(endAngle);
        // The current point moves to the oval point at the unflipped end angle. For example, oval
        // 0,0,100,100 with start 0 and sweep 90 gives (50, 100).
        currentX = (left + right) * 0.5f + (right - left) / 2.0f * (float) Math.cos(theta);
        currentY = (top + bottom) * 0.5f + (bottom - top) / 2.0f * (float) Math.sin(theta);
    }

    // Records a turn at the current point when the new heading lies within 180 degrees.
    public final void turnTo(float angle) {
        if (heading == angle) {
            return;
        }
        // Clockwise difference wrapped into 0 to 360. From heading 270 to 0 it gives 90, which
        // records a turn. From 0 to 270 it gives 270, so no turn is recorded and the heading stays
        // put.
        float sweep = (angle - heading + 360f) % 360f;
        if (sweep > 180f) {
            return;
        }
        // A turn is stored as a zero-size oval at the current point, sweeping from the old
        // heading.
        ArcSegment turn = new ArcSegment(currentX, currentY, currentX, currentY);
        turn.startAngle = heading;
        turn.sweep = sweep;
        segments.add(new PathSegment(turn));
        heading = angle;
    }

    public final void draw(Matrix matrix, Path path) {
        ArrayList list = commands;
        int n = list.size();
        // Only commands are replayed; turns and segments never reach the Path.
        for (int i = 0; i < n; i++) {
            PathCommand command = (PathCommand) list.get(i);
            command.applyToPath(matrix, path);
        }
    }

    public final void lineTo(float x, float y) {
        PointData data = new PointData();
        data.x = x;
        data.y = y;
        commands.add(data);
        LineSegment segment = new LineSegment(data, currentX, currentY);
        float endHeading = segment.getAngle() + 270f;
        turnTo(endHeading);
        segments.add(segment);
        heading = segment.getAngle() + 270f;
        currentX = x;
        currentY = y;
    }

    public final void reset(float x, float y, float angle, float sweep) {
        currentY = y;
        startY = y;
        startX = x;
        currentX = x;
        heading = angle;
        // This is the heading reached after the sweep, wrapped: angle 270 with sweep 180 gives 90.
        initialHeading = (angle + sweep) % 360f;
        commands.clear();
        segments.clear();
    }
}
