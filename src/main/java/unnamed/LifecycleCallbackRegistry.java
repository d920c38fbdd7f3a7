/*
 * Forwards lifecycle start, stop and destroy events to every registered ImageTarget. Targets are
 * kept in a set backed by a WeakHashMap, so a target that is no longer reachable elsewhere can
 * drop out without being removed explicitly. Each event walks the list returned by
 * CoroutineRunner2.toList rather than the set itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleCallbackRegistry
    implements LifecycleObserver
{

    /**
     * Weak keys mean entries can disappear after garbage collection. The set is not synchronized,
     * so registration and dispatch need to happen on one thread.
     */
    public final Set callbacks = Collections.newSetFromMap(new WeakHashMap());

    public LifecycleCallbackRegistry()
    {
    }

    @Override
    public final void onStart()
    {
        ImageTarget imagetarget;
        // The loop body only fetches the next target; onStart is called in the update clause after
        // each fetch.
        for (Iterator iterator = ((ArrayList)CoroutineRunner2.toList(callbacks)).iterator(); iterator.hasNext(); imagetarget.onStart())
        {
            imagetarget = (ImageTarget)iterator.next();
        }

    }

    @Override
    public final void onStop()
    {
        ImageTarget imagetarget;
        for (Iterator iterator = ((ArrayList)CoroutineRunner2.toList(callbacks)).iterator(); iterator.hasNext(); imagetarget.onStop())
        {
            imagetarget = (ImageTarget)iterator.next();
        }

    }

    @Override
    public final void onDestroy()
    {
        ImageTarget imagetarget;
        for (Iterator iterator = ((ArrayList)CoroutineRunner2.toList(callbacks)).iterator(); iterator.hasNext(); imagetarget.onDestroy())
        {
            imagetarget = (ImageTarget)iterator.next();
        }

    }
}
