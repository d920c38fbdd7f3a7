package unnamed;

/** One statistics report of a running FFmpeg session (frame, fps, quality, time in ms, size, bitrate, speed). */
public final class StatisticsEntry {
    public long sessionId;
    public int frameNumber;
    public float fps;
    public float quality;
    public long time;
    public int size;
    public double bitrate;
    public double speed;
}
