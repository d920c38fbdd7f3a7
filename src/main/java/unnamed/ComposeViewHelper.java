/*
 * Attaches composable content to a container view, reusing an existing compose child and its
 * wrapping host where present. On the first call in the process it also launches a coroutine task
 * built around a buffered channel and registers a collector under a lock. It then finds or creates
 * the AndroidComposeView child, binds it to the parent context, finds or creates the ComposeHost
 * kept in that view's tag, sets the content and installs a frame-end scheduler.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.R$id;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.AndroidComposeView;

import java.util.ArrayList;

import kotlin.coroutines.CoroutineContext;

public abstract class ComposeViewHelper {

    /**
     * Both dimensions are WRAP_CONTENT.
     */
    public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(-2, -2);

    public static final ComposeHost setComposeContent(AbstractComposeView container, ParentContext parent, ContentLambda content) {
        // compareAndSet lets exactly one caller run the global setup, even when calls race.
        boolean firstCall = AtomicFlags.firstFlag.compareAndSet(false, true);
        ComposeHost host = null;
        // One-time global setup on the first call
        if (firstCall) {
            BufferedChannelCore bufferedChannel = ChannelFactory.createChannel(1, 6, null);
            CoroutineLaunchers.startCoroutineWithDefaults(
                    ScopeFactory.createScope((CoroutineContext) CoroutineHolder.contextLazy.getValue()),
                    null,
                    null,
                    new CoroutineTask(bufferedChannel, null, (byte) 7),
                    3
            );
            CacheKeyFactory fontCacheKey = new CacheKeyFactory(bufferedChannel, (byte) 19);
            synchronized (LogCollectorRegistry.lock) {
                // Builds a new collector list with the key added instead of mutating the old one,
                // then refreshes the registry after leaving the lock.
                LogCollectorRegistry.registeredCollectors = CollectionUtils.plus(LogCollectorRegistry.registeredCollectors, (Object) fontCacheKey);
            }
            LogCollectorRegistry.refresh();
        }
        AndroidComposeView composeView;
        // Only the first child is checked; a first child that is not a compose view leads to a new
        // compose view being added.
        if (container.getChildCount() > 0) {
            View childAt = container.getChildAt(0);
            if (childAt instanceof AndroidComposeView) {
                composeView = (AndroidComposeView) childAt;
            } else {
                composeView = null;
            }
            if (composeView != null) {
                composeView.setComposeViewContext(parent);
            } else {
                composeView = null;
            }
        } else {
            container.removeAllViews();
            composeView = null;
        }
        if (composeView == null) {
            composeView = new AndroidComposeView(container.getContext(), parent);
            container.addView(composeView.getView(), ComposeViewHelper.WRAP_CONTENT_PARAMS);
        }
        composeView.setComposeViewContext(parent);
        // When the container already has a compose view context, the parent is retained once more
        // and the view is flagged that the count was raised during init.
        if (container.getComposeViewContext$ui() != null) {
            parent.retain();
            composeView.setComposeViewContextIncrementedDuringInit$ui(true);
        }
        // The host is cached in the view's tag, so repeated calls update content on the same
        // composition instead of building another.
        Object tag = composeView.getTag(R$id.wrapped_composition_tag);
        if (tag instanceof ComposeHost) {
            host = (ComposeHost) tag;
        }
        if (host == null) {
            UiNode root = composeView.getRoot();
            NodeApplier applier = new NodeApplier();
            applier.root = root;
            // The applier starts at the root with an empty stack.
            applier.stack = new ArrayList<>();
            applier.current = root;
            CompositionOwner owner = parent.owner;
            CompositionNode composition = new CompositionNode(owner, applier);
            host = new ComposeHost(composeView, composition);
            composeView.setTag(R$id.wrapped_composition_tag, host);
        }
        host.setContent(content);
        CompositionOwner frameOwner = parent.owner;
        composeView.setFrameEndScheduler$ui(new FrameEndCallback(frameOwner));
        return host;
    }
}
