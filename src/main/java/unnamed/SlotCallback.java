package unnamed;

/** Main-thread end of a failed download (kind 2): the slot's waiters get their error image. */
public final class SlotCallback implements Runnable {
    public final byte kind;
    public final int slot;
    public final TaskSlot owner;
    public final String url;

    public SlotCallback(byte kind, int slot, TaskSlot owner, String url) {
        this.kind = kind;
        this.slot = slot;
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        owner.finish(slot, url, null);
    }
}
