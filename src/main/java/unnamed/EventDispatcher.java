package unnamed;

/** Result sink of one ImageDownloadTask: the download generation, its slot and URL. */
public final class EventDispatcher {
    public final int slot;
    public final TaskSlot owner;
    public final String url;

    public EventDispatcher(int slot, TaskSlot owner, String url) {
        this.slot = slot;
        this.owner = owner;
        this.url = url;
    }

    public void onError(Exception e) {
        Logger2.log(5, "DeviceImageLoader", "单槽下载图片失败 url=" + url + " " + e.getMessage());
        owner.handler.post(new SlotCallback((byte) 2, slot, owner, url));
    }
}
