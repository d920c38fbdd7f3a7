/*
 * Compares a position with a reference point. The flags mask holds four 3-bit fields: bits 0-2
 * check posX against refX, 4-6 posX against refY, 8-10 posY against refX, and 12-14 posY against
 * refY. In each field, bits 1, 2 and 4 accept greater, equal and less. A field left at zero is
 * skipped.
 */
package unnamed;

public final class RelativePositionMatcher {
    public int flags;
    public int posX;
    public int posY;
    public int refX;
    public int refY;

    /**
     * Example: flags 0x3 with posX 5 and refX 5 gives sign 2, which is set, so the result is true.
     */
    public boolean matches() {
        if ((flags & 7) != 0) {
            int sign = posX > refX ? 1 : posX == refX ? 2 : 4;
            if ((sign & flags) == 0) return false;
        }

        if ((flags & 0x70) != 0) {
            int sign = posX > refY ? 1 : posX == refY ? 2 : 4;
            if (((sign << 4) & flags) == 0) return false;
        }

        if ((flags & 0x700) != 0) {
            int sign = posY > refX ? 1 : posY == refX ? 2 : 4;
            if (((sign << 8) & flags) == 0) return false;
        }

        if ((flags & 0x7000) != 0) {
            int sign = posY > refY ? 1 : posY == refY ? 2 : 4;
            if (((sign << 12) & flags) == 0) return false;
        }

        return true;
    }
}
