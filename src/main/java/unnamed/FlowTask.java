/*
 * Channel flow operator over an upstream AsyncFetcher; createTask builds a copy with a new
 * context, capacity value i and overflow policy while keeping the same upstream.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class FlowTask extends ChannelFlowOperatorBase {
  @Override
  public ChannelFlowBase createTask(CoroutineContext context, int i, OverflowPolicy channel) {
    return new FlowTask(i, channel, flow, context);
  }

  @Override
  public AsyncFetcher getFlow() {
    return flow;
  }

  public FlowTask(int i, OverflowPolicy channel, AsyncFetcher upstream, CoroutineContext context) {
    super(i, channel, upstream, context);
  }
}
