/*
 * Time source that reads the owner's currentTimeMs and passes the seek map to BaseTimeSource.
 */
package unnamed;

public final class OwnerTimeSource extends BaseTimeSource {

    public final TimelineOwner owner;

    public OwnerTimeSource(TimelineOwner owner, SeekMap seekMap) {
        super(seekMap);
        this.owner = owner;
    }

    @Override
    public final long getTimeMs() {
        return this.owner.currentTimeMs;
    }
}
