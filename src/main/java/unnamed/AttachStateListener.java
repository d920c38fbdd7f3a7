/*
 * An attach and detach listener whose byte kind picks one behavior for a target object. The
 * behaviors are registering and unregistering configuration callbacks, pushing a view below the
 * status bar or cutout, adding and removing touch-exploration listeners, and removing layout or
 * focus listeners. Other kinds request insets once, dispose a Compose view's composition unless an
 * ancestor is a pooling container, or cancel a job. The target is cast to a type chosen by kind on
 * each callback, so the kind and target passed to the constructor must match. Several branches
 * remove this listener from the view themselves, so they act only once.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.compose.ui.platform.AbstractComposeView;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;
import com.lornenex.core.R$id;

import java.util.Iterator;
import java.util.WeakHashMap;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    /**
     * Selects the branch in both callbacks; on detach, any kind outside 0 to 9 falls to the
     * default branch that cancels a job.
     */
    public final byte kind;
    /**
     * The object acted on; its required type depends on kind, for example a ConfigurationWatcher
     * for 0 and a Context for 2.
     */
    public final Object target;

    public AttachStateListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void unusedAttachHandler(View view) {
    }

    private final void unusedDetachHandler(View view) {
    }

    private final void unusedInsetsHandler(View view) {
    }

    private final void unusedLayoutHandler(View view) {
    }

    private final void unusedFocusHandler(View view) {
    }

    private final void unusedScrollHandler(View view) {
    }

    private final void unusedComposeHandler(View view) {
    }

    private final void unusedJobHandler(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        byte kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ConfigurationWatcher configurationWatcher = (ConfigurationWatcher) obj;
                Context context = view.getContext();
                // The registered flag stops repeated attaches from registering the same callbacks
                // twice; the detach branch clears it again.
                if (!configurationWatcher.registered) {
                    // The callbacks are registered on the application context, the same object
                    // that the detach branch later unregisters them from.
                    context.getApplicationContext().registerComponentCallbacks((ConfigurationCallbacks) configurationWatcher.callbacks);
                    configurationWatcher.registered = true;
                    return;
                }
                return;
            case 1:
                return;
            case 2:
                Context context2 = (Context) obj;
                int sdkInt = Build.VERSION.SDK_INT;
                int safeInsetTop;
                // Display cutouts are only queried from API 28; earlier versions use a cutout
                // inset of 0.
                if (sdkInt >= 28) {
                    WindowInsets rootWindowInsets = view.getRootWindowInsets();
                    DisplayCutout displayCutout = rootWindowInsets != null ? rootWindowInsets.getDisplayCutout() : null;
                    safeInsetTop = displayCutout != null ? displayCutout.getSafeInsetTop() : 0;
                } else {
                    safeInsetTop = 0;
                }
                int identifier = context2.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                // The larger of the status bar height resource and the cutout's safe top inset is
                // used, so a 63 px status bar with an 80 px cutout adds 80; a missing resource
                // counts as 0.
                float max = Math.max(identifier > 0
                        ? context2.getApplicationContext().getResources().getDimensionPixelSize(identifier) : 0,
                        safeInsetTop);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Each of the three LayoutParams types is tested separately; other types get no
                // margin change but are still set back on the view.
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layoutParams;
                    layoutParams2.topMargin = (int) (layoutParams2.topMargin + max);
                }
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) layoutParams;
                    layoutParams3.topMargin = (int) (layoutParams3.topMargin + max);
                }
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) layoutParams;
                    layoutParams4.topMargin = (int) (layoutParams4.topMargin + max);
                }
                // Setting the params back makes the view lay out again with the enlarged top
                // margin.
                view.setLayoutParams(layoutParams);
                return;
            case 3:
                TouchExplorationView explorationView = (TouchExplorationView) obj;
                AccessibilityManager accessibilityManager = explorationView.accessibilityManager;
                // The listener is only added while the view is still attached at this moment.
                if (explorationView.touchExplorationListener != null && accessibilityManager != null
                        && explorationView.isAttachedToWindow()) {
                    accessibilityManager.addTouchExplorationStateChangeListener(explorationView.touchExplorationListener);
                }
                return;
            case 4:
                View targetView = (View) obj;
                // This listener removes itself first, so insets are requested only on the first
                // attach.
                targetView.removeOnAttachStateChangeListener(this);
                WeakHashMap weakHashMap = ViewCompatStore.viewMap;
                targetView.requestApplyInsets();
                return;
            case 7:
                // getClass() here serves only as a null check on view.
                view.getClass();
                return;
            case 5:
                return;
            case 6:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        byte kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ConfigurationWatcher configurationWatcher = (ConfigurationWatcher) obj;
                Context context = view.getContext();
                if (configurationWatcher.registered) {
                    context.getApplicationContext().unregisterComponentCallbacks((ConfigurationCallbacks) configurationWatcher.callbacks);
                    configurationWatcher.registered = false;
                    return;
                }
                return;
            case 1:
                CascadingPopup cascadingPopup = (CascadingPopup) obj;
                // ViewTreeObserver calls fail on an observer that is no longer alive, so a dead
                // stored observer is replaced with the view's current one before the listener is
                // removed.
                ViewTreeObserver viewTreeObserver = cascadingPopup.treeObserver;
                if (viewTreeObserver != null) {
                    if (!viewTreeObserver.isAlive()) {
                        cascadingPopup.treeObserver = view.getViewTreeObserver();
                    }
                    cascadingPopup.treeObserver.removeGlobalOnLayoutListener(cascadingPopup.layoutListener);
                }
                // The listener unhooks itself after this cleanup.
                view.removeOnAttachStateChangeListener(this);
                return;
            case 2:
                return;
            case 3:
                TouchExplorationView explorationView = (TouchExplorationView) obj;
                // Unlike kinds 5 and 6, this kind keeps the listener field, so the attach branch
                // can add the same listener again on the next attach.
                AccessibilityManager.TouchExplorationStateChangeListener explorationListener = explorationView.touchExplorationListener;
                if (explorationListener != null) {
                    AccessibilityManager explorationManager = explorationView.accessibilityManager;
                    if (explorationManager != null) {
                        explorationManager.removeTouchExplorationStateChangeListener(explorationListener);
                        return;
                    }
                }
                return;
            case 4:
                return;
            case 5:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) obj;
                TouchExplorationHandler bottomListener = hideBottomViewOnScrollBehavior.touchExplorationListener;
                if (bottomListener != null) {
                    AccessibilityManager bottomManager = hideBottomViewOnScrollBehavior.accessibilityManager;
                    if (bottomManager != null) {
                        bottomManager.removeTouchExplorationStateChangeListener(bottomListener);
                        // The field is cleared after removal, so a later detach finds nothing to
                        // remove.
                        hideBottomViewOnScrollBehavior.touchExplorationListener = null;
                    }
                }
                return;
            case 6:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) obj;
                TouchExplorationHandler viewListener = hideViewOnScrollBehavior.touchExplorationListener;
                if (viewListener != null) {
                    AccessibilityManager viewManager = hideViewOnScrollBehavior.accessibilityManager;
                    if (viewManager != null) {
                        viewManager.removeTouchExplorationStateChangeListener(viewListener);
                        hideViewOnScrollBehavior.touchExplorationListener = null;
                    }
                }
                return;
            case 7:
                view.getClass();
                // Removes the focus-change listener and this listener, and clears the tag that
                // marks the view as attached for this scrolling behavior.
                view.getViewTreeObserver().removeOnGlobalFocusChangeListener((ImeAwareScrollListener) obj);
                view.removeOnAttachStateChangeListener(this);
                view.setTag(R$id.core_ime_aware_scrolling_attached, null);
                Logger2.log(3, "ImeAwareScrolling", "detach");
                return;
            case 8:
                StandardPopup standardPopup = (StandardPopup) obj;
                ViewTreeObserver viewTreeObserver2 = standardPopup.treeObserver;
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        standardPopup.treeObserver = view.getViewTreeObserver();
                    }
                    standardPopup.treeObserver.removeGlobalOnLayoutListener(standardPopup.layoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
            case 9:
                AbstractComposeView abstractComposeView = (AbstractComposeView) obj;
                int listenerTag = PoolingContainerTags.listenerTag;
                // Keep the composition while any ancestor is marked as a pooling container
                Iterator it = Flows.generateSequence(abstractComposeView.getParent(), ParentStep.INSTANCE).iterator();
                // A tag that is missing or not a Boolean counts as false; the composition is
                // disposed only once the parent chain runs out without an early return.
                while (true) {
                    if (it.hasNext()) {
                        ViewParent parent = (ViewParent) it.next();
                        if (parent instanceof View) {
                            Object tag = ((View) parent).getTag(PoolingContainerTags.containerTag);
                            Boolean bool = tag instanceof Boolean ? (Boolean) tag : null;
                            if (bool != null ? bool.booleanValue() : false) {
                                return;
                            }
                        }
                    } else {
                        abstractComposeView.disposeComposition();
                        return;
                    }
                }
            default:
                // Covers every kind outside 0 to 9: the listener unhooks itself and cancels the
                // target job with a null argument.
                view.removeOnAttachStateChangeListener(this);
                Job job = (ViewJob) obj;
                job.cancel(null);
                return;
        }
    }
}
