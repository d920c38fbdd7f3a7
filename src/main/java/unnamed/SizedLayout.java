/*
 * Holds a packed size, with the width in the high and the height in the low 32 bits, and derives
 * width, height and a centering offset from it, clamped by bounds taken from gravity.
 */
package unnamed;

public abstract class SizedLayout {
    public int height;
    public long offset = 0;
    public long size = 0;
    public int width;
    public long gravity = LayoutDefaults.DEFAULT_GRAVITY;

    public abstract void render(long layer, float opacity, Mapper parent);

    public int getLowInt() {
        return (int) (this.size & 0xFFFFFFFFL);
    }

    /**
     * The arithmetic shift keeps the sign of the high half.
     */
    public int getHighInt() {
        return (int) (this.size >> 32);
    }

    public final void layout() {
        width = MathUtil.clamp((int) (size >> 32), GravityBounds.minWidth(gravity), GravityBounds.maxWidth(gravity));
        height = MathUtil.clamp((int) (size & 0xFFFFFFFFL), GravityBounds.minHeight(gravity), GravityBounds.maxHeight(gravity));
        // half the difference between the clamped and the requested size: x in the high, y in the low 32 bits
        offset = ((long) ((width - (int) (size >> 32)) / 2) << 32)
                | (0xFFFFFFFFL & ((height - (int) (size & 0xFFFFFFFFL)) / 2));
    }

    /**
     * Runs layout only when the size actually changes; writing the public fields directly skips
     * it.
     */
    public final void setSize(long size) {
        if (!LongEquality.equal(this.size, size)) {
            this.size = size;
            layout();
        }
    }

    public final void setGravity(long gravity) {
        if (this.gravity == gravity) {
            return;
        }
        this.gravity = gravity;
        layout();
    }
}
