package unnamed;

import java.io.File;

/** Main-thread end of a finished download (kind 1): the slot's waiters show the cached file. */
public final class SlotFileCallback implements Runnable {
    public final TaskSlot owner;
    public final int slot;
    public final String url;
    public final File file;
    public final byte kind;

    public SlotFileCallback(TaskSlot owner, int slot, String url, File file, byte kind) {
        this.owner = owner;
        this.slot = slot;
        this.url = url;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void run() {
        owner.finish(slot, url, file);
    }
}
