/*
 * Mutable record of a request on a key range. The listener is fixed, the state starts at PENDING,
 * and the retry count and deadline start at zero.
 */
package unnamed;

public final class TrackedRequest {

  public final KeyRange keyRange;
  public final RequestListener listener;
  public RequestState state;
  public int retryCount;
  public long deadline;

  public TrackedRequest(
          KeyRange keyRange,
          RequestListener listener)
  {

    this.keyRange = keyRange;
    this.listener = listener;
    this.state = RequestState.PENDING;
  }
}
