/*
 * Gives a RecyclerView its accessibility support by passing event setup, node info and actions to
 * the view's layout manager. Each of these is forwarded only when recyclerView.Q() is false and a
 * layout manager is attached. The constructor also creates an AccessibilityNodeHelper that
 * receives this delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateBase
{

    public final RecyclerView recyclerView;
    public final AccessibilityNodeHelper itemDelegate;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerview)
    {
        recyclerView = recyclerview;
        // No item delegate exists yet while constructing, so a fresh one is always created.
        itemDelegate = new AccessibilityNodeHelper(this);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityevent)
    {
        super.onInitializeAccessibilityEvent(view, accessibilityevent);
        // The event is forwarded only when the view being initialised is itself a RecyclerView;
        // Q() is checked on the stored recyclerView, but the layout manager is taken from the view
        // passed in.
        if ((view instanceof RecyclerView) && !recyclerView.Q())
        {
            RecyclerView recyclerview = (RecyclerView)view;
            if (recyclerview.getLayoutManager() != null)
            {
                recyclerview.getLayoutManager().onInitializeAccessibilityEvent(accessibilityevent);
                return;
            }
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeinfo)
    {
        // Base node info is filled by defaultDelegate from the wrapped info before the layout
        // manager adds to it.
        defaultDelegate.onInitializeAccessibilityNodeInfo(view, nodeinfo.info);
        RecyclerView recyclerview = recyclerView;
        if (!recyclerview.Q() && recyclerview.getLayoutManager() != null)
        {
            recyclerview.getLayoutManager().onInitializeAccessibilityNodeInfo(nodeinfo);
            return;
        } else
        {
            return;
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle)
    {
        // The base handler gets the first chance; the layout manager sees the action only if the
        // base declines it.
        if (super.performAccessibilityAction(view, i, bundle))
        {
            return true;
        }
        RecyclerView recyclerview = recyclerView;
        if (!recyclerview.Q() && recyclerview.getLayoutManager() != null)
        {
            return recyclerview.getLayoutManager().performAccessibilityAction(i, bundle);
        } else
        {
            // Returns false when Q() is true or no layout manager is attached, so the action is
            // reported as unhandled.
            return false;
        }
    }
}
