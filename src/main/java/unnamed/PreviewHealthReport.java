/*
 * Holds live-preview frame timing stats, and reportSession logs them as one Chinese-language
 * summary line. It then clears the start time, so each session is reported once.
 */
package unnamed;

import android.os.SystemClock;

public final class PreviewHealthReport {

	public long frameCount;

	public boolean reporting;

	public int resolutionChangeCount;

	public long lastFrameRealtime;

	public long startRealtime;

	public long lastSampleRealtime;

	public int lastFrameNumber;

	public int sampleCount;

	public long totalIntervalMs;

	public long maxIntervalMs;

	public int stutterCount;

	public int pendingStallCount;

	public int pendingSampleCount;

	public long pendingMaxMs;

	public long pendingLongMs;

	public String url;

	public int sessionIndex;

	public final void reportSession(String endReason) {
		// A start time of 0 means no active session, so repeated calls after a report do nothing.
		if (startRealtime == 0L) {
			return;
		}
		reporting = true;
		long duration = SystemClock.elapsedRealtime() - startRealtime;
		String url = this.url;
		String durationText;
		if (duration < 1000L) {
			durationText = duration + "ms";
		} else {
			long seconds = duration / 1000L;
			long millis = duration % 1000L;
			// Shows whole seconds plus one tenths digit: 2345 ms gives 2.3s, 3000 ms gives 3s, and
			// 2050 ms gives 2.0s.
			durationText = millis == 0L ? seconds + "s" : seconds + "." + millis / 100L + "s";
		}
		long frames = this.frameCount;
		String averageInterval;
		if (sampleCount > 0) {
			averageInterval = (sampleCount == 0 ? 0L : totalIntervalMs / sampleCount) + "ms";
		} else {
			// Without timed samples, the average is estimated as duration over frame gaps: 5000 ms
			// and 11 frames gives about 500 ms. Under two frames it is labelled as too few
			// samples.
			averageInterval = frames >= 2L && duration > 0L ? "约" + (duration / (frames - 1L)) + "ms(粗算,不足30帧)" : "采样不足";
		}
		String maxInterval = maxIntervalMs > 0L ? maxIntervalMs + "ms" : frames < 2L ? "-" : "采样不足";
		// Stutters per minute: 3 over 90000 ms gives 3*60000/90000 = 2.0. Sessions under a second
		// show the raw count instead.
		String stallDensity = stutterCount == 0 ? "0次/分钟" : duration < 1000L ? stutterCount + "次(短会话)" : String.format("%.1f次/分钟", stutterCount * 60000.0 / duration);
		int resolutionChanges = resolutionChangeCount;
		int lastFrame = lastFrameNumber;
		int session = sessionIndex;
		StringBuilder sb = new StringBuilder("实况会话结束 reason=").append(endReason).append(" url=").append(url).append(" 时长=");
		sb.append(durationText);
		sb.append(" 总帧=");
		sb.append(frames);
		sb.append(" 采样均间隔=").append(averageInterval).append(" 最大间隔=").append(maxInterval);
		sb.append(" 卡顿告警=");
		sb.append(stutterCount);
		sb.append(" 卡顿密度=");
		sb.append(stallDensity);
		sb.append(" 分辨率变更=").append(resolutionChanges).append(" 末帧=").append(lastFrame);
		Logger2.log(4, "LivePreviewHealth", sb.append("x").append(session).toString());
		startRealtime = 0L;
		reporting = false;
	}
}
