// Stand-in for GSYVideoPlayer (not served by any registry): only the members this project calls.
package com.shuyu.gsyvideoplayer.utils;

/** Global show type (0 default aspect, -4 fill) and render type (0 texture, 1 surface, 2 GL). */
public final class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;

    private static int sShowType = SCREEN_TYPE_DEFAULT;
    private static int sRenderType = 0;

    private GSYVideoType() {}

    public static int getShowType() {
        return sShowType;
    }

    public static void setShowType(int showType) {
        sShowType = showType;
    }

    public static int getRenderType() {
        return sRenderType;
    }

    public static void setRenderType(int renderType) {
        sRenderType = renderType;
    }

    /** Decoder choice is left to the platform MediaPlayer; these switches change nothing. */
    public static void enableMediaCodec() {}

    public static void disableMediaCodec() {}

    public static void enableMediaCodecTexture() {}
}
