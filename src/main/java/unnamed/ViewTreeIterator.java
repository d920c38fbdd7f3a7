/*
 * Iterates either the mapped elements of a Chain or every View under a sequence of root views,
 * depending on which constructor is used. In mode 0, next pulls from chain.source and returns
 * chain.transform applied to each element. In mode 1, next returns each view before its
 * descendants. It descends into a ViewGroup through a ChildViewIterator and keeps the interrupted
 * iterators on a stack to resume later. remove always throws.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewTreeIterator implements Iterator, jl2 {

    // 0: maps the elements of a Chain, 1: walks a view tree depth-first
    public final byte mode;
    /**
     * Holds the Chain in mode 0, and the stack of suspended parent iterators in mode 1.
     */
    public final Object state;
    /**
     * The iterator next currently pulls from; in mode 1 it changes as the walk descends and
     * climbs.
     */
    public Iterator current;

    public ViewTreeIterator(Chain chain) {
        this.mode = 0;
        this.state = chain;
        this.current = chain.source.iterator();
    }

    public ViewTreeIterator(Iterator delegate) {
        this.mode = 1;
        // Calling getClass on a null delegate throws NullPointerException here, so the failure
        // happens at construction instead of on first use.
        delegate.getClass();
        ArrayList stack = new ArrayList();
        this.state = stack;
        this.current = delegate;
    }

    public final boolean hasNext() {
        switch (mode) {
            case 0:
                return current.hasNext();
            default:
                return current.hasNext();
        }
    }

    public final Object next() {
        byte mode = this.mode;
        Object state = this.state;
        switch (mode) {
            case 0:
                Chain chain = (Chain) state;
                Object element = current.next();
                return chain.transform.apply(element);
            default:
                Object node = current.next();
                ArrayList stack = (ArrayList) state;
                View root = (View) node;
                root.getClass();
                ViewGroup group;
                if (root instanceof ViewGroup) {
                    group = (ViewGroup) root;
                } else {
                    group = null;
                }

                Iterator child;
                if (group != null) {
                    child = new ChildViewIterator(group, (byte) 2);
                } else {
                    child = null;
                }

                // A ViewGroup with at least one child pushes the current iterator and switches to
                // its children, so the group is returned before them.
                if (child != null && child.hasNext()) {
                    stack.add(current);
                    current = child;
                    return node;
                } else {
                    // climb back up until an ancestor still has siblings left
                    while (!current.hasNext() && !stack.isEmpty()) {
                        // The iterator from k50.B0(stack) becomes current and the stack's last
                        // entry is removed. Climbing here keeps hasNext a plain check of current:
                        // for a root A with children B and C, calls return A, B, C, and after C
                        // the exhausted child iterator is left behind.
                        current = (Iterator) k50.B0(stack);
                        if (stack.isEmpty()) {
                            LogUtils2.fail("List is empty.");
                            return null;
                        }

                        stack.remove(stack.size() - 1);
                    }
                    return node;
                }
        }
    }

    public final void remove() {
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
