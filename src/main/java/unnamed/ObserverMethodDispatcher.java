package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups observer methods by the lifecycle event they handle and dispatches events to them.
 */
public final class ObserverMethodDispatcher {

    public final HashMap observerEvents;
    public final HashMap handlersByEvent;

    /**
     * The given map is kept as is, not copied. It is inverted here into event to list of methods,
     * with each list in that map's iteration order.
     */
    public ObserverMethodDispatcher(HashMap observerEvents) {
        this.observerEvents = observerEvents;
        this.handlersByEvent = new HashMap();

        for (Map.Entry entry : (Set<Map.Entry>) this.observerEvents.entrySet()) {
            LifecycleEvent event = (LifecycleEvent) entry.getValue();
            List handlers = (List) this.handlersByEvent.get(event);
            if (handlers == null) {
                handlers = new ArrayList();
                this.handlersByEvent.put(event, handlers);
            }
            handlers.add((ObserverMethodInfo) entry.getKey());
        }

    }

    /**
     * Invokes the given observer methods on an observer, from last to first. Stops at the first
     * method that fails.
     *
     * @param handlers The observer methods to call, may be null.
     * @param source   A source that should be passed to observer methods that accept parameters.
     * @param event    The event that occurred on the source.
     * @param observer An observer whose observer methods should be dispatched to.
     */
    public static void invokeHandlers(List handlers, ps2 source, LifecycleEvent event, LifecycleObserver2 observer) {
        // Null means no methods handle this event, so nothing is invoked.
        if (handlers == null) return;
        // Runs from the end of the list toward the start, so later-added methods run first.
        for (int i = handlers.size() - 1; i >= 0; i--) {
            ObserverMethodInfo info = (ObserverMethodInfo) handlers.get(i);
            Method method = info.method;
            try {
                // The kind gives the method's parameter count: 0 takes none, 1 takes the source, 2
                // takes source and event. Any other kind is skipped silently.
                switch (info.kind) {
                    case 0:
                        method.invoke(observer);
                        break;
                    case 1:
                        method.invoke(observer, source);
                        break;
                    case 2:
                        method.invoke(observer, source, event);
                        break;
                }
            } catch (InvocationTargetException e) {
                LogUtils2.logError("Failed to call observer method", e.getCause());
                return;
            } catch (IllegalAccessException e) {
                Cancellation.report(e);
                return;
            }
        }
    }
}
