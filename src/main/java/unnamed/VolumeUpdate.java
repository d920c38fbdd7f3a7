/*
 * Holds an event time and a volume, and when applied to a listener passes both to its
 * onVolumeChanged callback.
 */
package unnamed;

public final class VolumeUpdate implements ValueMapper {
    public final AnalyticsEventTime eventTime;
    public final float volume;

    public VolumeUpdate(AnalyticsEventTime eventTime, float volume) {
        this.eventTime = eventTime;
        this.volume = volume;
    }

    @Override
    public final void apply(Object value) {
        float volume = this.volume;
        ((AnalyticsEventListener) value).onVolumeChanged(eventTime, volume);
    }
}
