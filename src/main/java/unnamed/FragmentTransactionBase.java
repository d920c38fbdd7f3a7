/*
 * An abstract base for fragment transactions. It records operations in a list and holds the
 * animation, back-stack, breadcrumb and shared-element settings. Subclasses supply the add, hide,
 * remove and show steps.
 */
package unnamed;

import java.util.ArrayList;

public abstract class FragmentTransactionBase {
    public boolean addToBackStack;
    public boolean allowAddToBackStack;
    public ArrayList pendingFragments;
    public boolean reorderingAllowed;
    public String name;
    public int transition;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public int breadCrumbTitleRes;
    public CharSequence breadCrumbTitle;
    public int breadCrumbShortTitleRes;
    public CharSequence breadCrumbShortTitle;
    public ArrayList ops;
    public ArrayList sharedElementSourceNames;
    public ArrayList sharedElementTargetNames;

    /**
     * The ops list must already exist here. The four animation values current at call time are
     * stamped onto the op, so changing them later affects only ops added afterwards.
     */
    public final void addOp(TransactionOp op) {
        this.ops.add(op);
        op.enterAnim = this.enterAnim;
        op.exitAnim = this.exitAnim;
        op.popEnterAnim = this.popEnterAnim;
        op.popExitAnim = this.popExitAnim;
    }

    public abstract void doAddOp(int containerViewId, androidx.fragment.app.Fragment fragment, String tag, int opcmd);

    public abstract androidx.fragment.app.BackStackRecord hide(androidx.fragment.app.Fragment fragment);

    public abstract androidx.fragment.app.BackStackRecord remove(androidx.fragment.app.Fragment fragment);

    /**
     * A non-zero container id sends the replace to doAddOp with opcmd 2; a zero id is rejected
     * through ErrorDispatcher.
     */
    public final void replace(int containerViewId, androidx.fragment.app.Fragment fragment, String tag) {
        if (containerViewId != 0) {
            doAddOp(containerViewId, fragment, tag, 2);
            return;
        }
        ErrorDispatcher.throwIllegalArgumentMessage("Must use non-zero containerViewId");
    }

    public abstract androidx.fragment.app.BackStackRecord show(androidx.fragment.app.Fragment fragment);
}
