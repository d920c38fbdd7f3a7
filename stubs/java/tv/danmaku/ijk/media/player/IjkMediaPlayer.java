// Stand-in for ijkplayer (not served by any registry): only the members this project calls.
package tv.danmaku.ijk.media.player;

/** Option categories and values the app passes to the IJK kernel. */
public final class IjkMediaPlayer {
    public static final int IJK_LOG_WARN = 5;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;

    private IjkMediaPlayer() {}
}
