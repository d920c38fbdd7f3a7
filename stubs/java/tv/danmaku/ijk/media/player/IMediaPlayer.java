// Stand-in for ijkplayer (not served by any registry): only the members this project calls.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
}
