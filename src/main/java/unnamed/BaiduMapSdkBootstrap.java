package unnamed;

/** Process-wide state of the Baidu map SDK start: it is initialised once, under this lock. */
public final class BaiduMapSdkBootstrap {
    public static final BaiduMapSdkBootstrap INSTANCE = new BaiduMapSdkBootstrap();
    public static volatile boolean initialized;

    private BaiduMapSdkBootstrap() {
    }
}
