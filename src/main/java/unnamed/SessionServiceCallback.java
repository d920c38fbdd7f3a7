package unnamed;

import android.os.Handler;
import android.util.Pair;

import androidx.media3.session.MediaSessionService;

/** A handler callback that builds a session pair for a {@link MediaSessionService}. */
public abstract class SessionServiceCallback implements Handler.Callback {

  /**
   * Subclasses define both the pair built for a service and what reset does.
   */
  public abstract Pair buildSessionPair(
      MediaSessionService service);

  public abstract void reset();
}
