/*
 * Pairs a tag string with a wrapped media-metrics LogSessionId, which starts as
 * LOG_SESSION_ID_NONE.
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.os.Build;

public final class LogSessionHolder {

	public LogSessionHolder(String httpMethod) {
		this.sessionTag = httpMethod;
		TaggedWrapper holder;
		if (Build.VERSION.SDK_INT >= 31) {
			holder = new TaggedWrapper((byte) 23, false);
			holder.wrapped = LogSessionId.LOG_SESSION_ID_NONE;
		} else {
			// Below API 31 no holder exists, so getLogSessionId may only be called on API 31 or
			// newer.
			holder = null;
		}
		this.sessionHolder = holder;
	}

	public static final LogSessionHolder PRELOAD;
	public final TaggedWrapper sessionHolder;
	public final String sessionTag;

	static {
		new LogSessionHolder("");
		PRELOAD = new LogSessionHolder("preload");
	}

	public final synchronized LogSessionId getLogSessionId() {
		TaggedWrapper sessionHolder = this.sessionHolder;
		return (LogSessionId) sessionHolder.wrapped;
	}
}
