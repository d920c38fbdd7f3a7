/*
 * Holds an int of bit flags plus a byte kind tag. isBusy and isActive combine bits 0x20, 0x40 and
 * 0x80, and toString prints the raw flags only when kind is 4.
 */
package unnamed;

public final class CastMediaStatus
{
    public int flags;

    public CastMediaStatus() {
        kind = 0;
    }

    /**
     * True only when every bit of i is set, so a mask with several bits needs all of them, and a
     * mask of 0 always matches.
     */
    public boolean hasFlag(int i) {
        if ((this.flags & i) == i) {
            return true;
        }
        return false;
    }

    public boolean isBusy() {
        boolean hasFlag;
        hasFlag = hasFlag(0x20);
        // Busy when 0x40 is set, or when 0x20 is set without 0x80; for example, flags 0xA0 gives
        // false.
        if ((hasFlag && !hasFlag(0x40) && !hasFlag(0x80)) || hasFlag(0x40))
            return true;
        return false;
    }

    public boolean isActive() {
        return isBusy() || hasFlag(0x80);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 4:
                return String.valueOf(flags);
            default:
                return super.toString();
        }
    }

    public CastMediaStatus(int i, byte kind)
    {
        this.kind = kind;
        flags = i;
    }

    public final byte kind;

}
