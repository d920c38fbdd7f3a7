/*
 * Per-session holder that keeps the application context rather than the one passed in, starting
 * with a 15 s timeout, a new event queue and the DEFAULT state.
 */
package unnamed;

import android.content.Context;

public final class SessionHolder2 {

	public long timeoutMs;

	public final EventQueue eventQueue;

	public boolean paused;

	public PendingController pendingController;

	public final SessionConfig sessionConfig;

	public SessionState playbackState;

	public final Context appContext;

	public boolean started;

	public SessionHolder2(Context context, SessionConfig sessionConfig) {
		appContext = context.getApplicationContext();
		this.sessionConfig = sessionConfig;
		timeoutMs = 15000L;
		eventQueue = new EventQueue();
		playbackState = SessionState.DEFAULT;
	}
}
