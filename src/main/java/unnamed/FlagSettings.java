/*
 * Immutable settings snapshot copied from a FlagSettingsBuilder: a start time, an end time and
 * four booleans, with value equality over all six fields. The constructor passes both times
 * through CodecUtils.validateTime before it stores anything. The static initializer builds one
 * instance from a fresh builder when the class loads, so the builder's default times meet that
 * validation then too.
 */
package unnamed;

public class FlagSettings {
    public final long startTime;
    public final long endTime;


    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final boolean flagFour;

    public FlagSettings(FlagSettingsBuilder builder) {
        // Both times are validated before any field is assigned, so validation runs ahead of every
        // other constructor step.
        CodecUtils.validateTime(builder.startTime);
        CodecUtils.validateTime(builder.endTime);
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.flagOne = builder.flagOne;
        this.flagTwo = builder.flagTwo;
        this.flagThree = builder.flagThree;
        this.flagFour = builder.flagFour;
    }


    // Creates a default instance and the base-36 keys; the results are not kept.
    static {
        FlagSettingsBuilder builder = new FlagSettingsBuilder();
        new FlagSettings(builder);
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
        Integer.toString(5, 36);
        Integer.toString(6, 36);
        Integer.toString(7, 36);
    }

    public final boolean equals(Object obj) {
        // The identity check short-circuits to true, and instanceof also rejects null.
        if (this != obj) {
            if (!(obj instanceof FlagSettings)) return false;
            FlagSettings other = (FlagSettings) obj;

            return this.startTime == other.startTime &&
                    this.endTime == other.endTime &&
                    this.flagOne == other.flagOne &&
                    this.flagTwo == other.flagTwo &&
                    this.flagThree == other.flagThree &&
                    this.flagFour == other.flagFour;
        }
        return true;
    }

    public final int hashCode() {
        // Each long is folded to an int by XORing its high and low halves, and each boolean adds 1
        // or 0. For example, startTime 1, endTime 0 and all flags false goes 31, 961, 29791,
        // 923521, ending at 28629151.
        return ((((((((31 * ((int) (startTime ^ (startTime >>> 32))) + (int) (endTime ^ (endTime >>> 32))) * 31) + (flagOne ? 1 : 0)) * 31) + (flagTwo ? 1 : 0)) * 31) + (flagThree ? 1 : 0)) * 31) + (flagFour ? 1 : 0);
    }
}
