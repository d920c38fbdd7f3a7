/*
 * Mutable builder for PlaybackInfo whose public fields are filled in before build(). The
 * no-argument constructor sets index fields to -1 and time fields to -1 or the unset sentinel, and
 * it enables the entry. build() throws a NullPointerException when format was never assigned.
 */
package unnamed;

public final class PlaybackInfoBuilder {
    public long durationUs;
    public long endTimeUs;
    public androidx.media3.common.b format;
    public boolean isEnabled;
    public boolean isKeyFrame;
    public ItemQueue primaryQueue;
    public int sampleCount;
    public Sample[] samples;
    public int sampleIndex;
    public int selectedIndex;
    public ItemQueue secondaryQueue;
    public long startTimeUs;
    public long positionUs;
    public int trackIndex;

    public PlaybackInfoBuilder() {
        this.sampleIndex = -1;
        this.startTimeUs = -1L;
        this.endTimeUs = -1L;
        this.positionUs = -9223372036854775807L;
        this.durationUs = -9223372036854775807L;
        this.isKeyFrame = false;
        this.isEnabled = true;
        this.selectedIndex = -1;
    }

    public final PlaybackInfo build() {
        this.format.getClass();
        return new PlaybackInfo(this);
    }

    // Leaves every field at its zero default.
    public PlaybackInfoBuilder(int i) {
    }
}
