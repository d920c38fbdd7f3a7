package unnamed;

/**
 * One GPS point of a video's track: position, speed and heading, the offset into the video
 * (timeMs) and the time of day it was recorded.
 */
public final class TraceSample {
    public final double latitude;
    public final double longitude;
    public final double speed;
    public final double angle;
    public final long timeMs;
    public final int hour;
    public final int minute;
    public final int second;

    public TraceSample(double latitude, double longitude, double speed, double angle, long timeMs, int hour, int minute, int second) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.angle = angle;
        this.timeMs = timeMs;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }
}
