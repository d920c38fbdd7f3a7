/*
 * A base dialog that builds its content from the subclass's createRootView and setupViews and
 * stretches the window to full size. When getGravity returns Gravity.BOTTOM, it also slides a
 * panel view up when the dialog starts and down before it closes. The entered and exiting flags
 * are shared by onStart, dismiss and exitBottomSheet, so each slide starts once and a dismiss
 * during the exit slide is ignored. initLayout has to run before the dialog starts, because
 * rootView feeds getPanelView and getContentView; without it they return null and the dialog shows
 * and closes with no animation. Most platform calls are wrapped so that a thrown error is logged
 * under getLogTag instead of propagating.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lornenex.core.R;

import kotlin.Unit;

public abstract class BottomSheetPresentation extends BaseDialog {
    /**
     * Set when the enter slide starts, so a later onStart on the same dialog does not replay it;
     * it stays false when no panel is found, so the next onStart tries again.
     */
    public boolean entered;
    /**
     * True while the exit slide runs; dismiss returns at once while it is set, and safeDismiss
     * clears it.
     */
    public boolean exiting;
    public View rootView;
    /**
     * Cleared in onStop, so registrations last only until the dialog stops.
     */
    public final CallbackRegistry onStopCallbacks = new CallbackRegistry();

    public BottomSheetPresentation(Context context) {
        super(context, R.style.CommonDialog);
        new SynchronizedLazy(new SheetCallback(this, (byte) 1));
    }

    /* Closes the dialog directly, bypassing the animated dismiss(). */
    public static final void safeDismiss(BottomSheetPresentation hideOnDoneSheet) {
        // Clears exiting first so that a later dismiss is not swallowed, then closes through
        // superDismiss and hides the keyboard once the window is gone; a failure is only logged.
        hideOnDoneSheet.exiting = false;
        Object result;
        try {
            hideOnDoneSheet.superDismiss();
            hideOnDoneSheet.hideKeyboard();
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultUtils.createFailure(th);
        }
        Throwable exception = ResultUtils.exceptionOrNull(result);
        if (exception != null) {
            Logger2.error(hideOnDoneSheet.getLogTag(), exception);
        }
    }

    public abstract View createRootView();

    @Override
    public final void dismiss() {
        Object result;
        try {
            // While an exit slide runs, further calls are dropped. Otherwise exitBottomSheet
            // returns true when it has started the slide, and the close is left to the slide's
            // end. The dialog closes here only when it returns false: gravity is not bottom, the
            // dialog is not showing, or there is no panel.
            if (this.exiting || exitBottomSheet()) {
                return;
            }
            super.dismiss();
            hideKeyboard();
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultUtils.createFailure(th);
        }
        Throwable exception = ResultUtils.exceptionOrNull(result);
        if (exception != null) {
            Logger2.error(getLogTag(), exception);
        }
    }

    public View getContentView() {
        return this.rootView;
    }

    public int getGravity() {
        // 17 is not Gravity.BOTTOM, so by default none of the slide animations or the bottom-sheet
        // bar styling apply; subclasses override this to take them.
        return 17;
    }

    public abstract String getLogTag();

    public View getPanelView() {
        ViewGroup contentView;
        // Looks for the panel in this order: a view with id layout_panel inside rootView, else
        // rootView's only child when rootView is a ViewGroup with exactly one child, else null. A
        // null result makes onStart and exitBottomSheet skip their animations.
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        View findViewById = view.findViewById(R.id.layout_panel);
        if (findViewById != null) {
            return findViewById;
        }
        if (view instanceof ViewGroup) {
            contentView = (ViewGroup) view;
        } else {
            contentView = null;
        }
        if (contentView == null) {
            return null;
        }
        if (contentView.getChildCount() == 1) {
            return contentView.getChildAt(0);
        }
        return null;
    }

    public final void hideKeyboard() {
        Object result;
        try {
            KeyboardUtils.hideSoftInput(getWindow());
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultUtils.createFailure(th);
        }
        Throwable exception = ResultUtils.exceptionOrNull(result);
        if (exception != null) {
            Logger2.error(getLogTag(), exception);
        }
    }

    public final void initLayout() {
        // The root view is stored before setContentView so that getPanelView and getContentView
        // can find it during setupViews and the animations.
        View createRootView = createRootView();
        this.rootView = createRootView;
        setContentView(createRootView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(getGravity());
            WindowManager.LayoutParams attributes = window.getAttributes();
            // -1 is MATCH_PARENT for both sizes, so the window covers the screen and the sheet's
            // position comes from its own layout and translation.
            attributes.width = -1;
            attributes.height = -1;
            window.setAttributes(attributes);
        }
        Object result;
        try {
            // A failure while applying insets is logged through logThrowable rather than under
            // getLogTag, and it does not stop setupViews from running.
            CoroutineRunner2.applyInsets(createRootView, false, false, false, false, 519);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultUtils.createFailure(th);
        }
        Throwable exception = ResultUtils.exceptionOrNull(result);
        if (exception != null) {
            Logger2.logThrowable(exception);
        }
        // Runs after setContentView so that subclasses can look up views inside the installed
        // root.
        setupViews();
        if (getGravity() == Gravity.BOTTOM) {
            View panelView = getPanelView();
            View contentView = getContentView();
            DecelerateInterpolator decelerateInterpolator = WindowHelper.INTERPOLATOR;
            if (panelView != null) {
                // Parks the panel a full display height below its place so it stays out of sight
                // until onStart slides it in; for example, on a 2400-pixel-tall display it starts
                // at translationY 2400.
                panelView.setTranslationY(panelView.getResources().getDisplayMetrics().heightPixels);
            }
            if (contentView != null) {
                // Puts the content view at fraction 0, the same starting point the enter animation
                // in onStart moves from toward 1.
                WindowHelper.applyTranslation(contentView, WindowHelper.currentTranslation(contentView), 0.0f);
            }
        }
    }

    public final boolean exitBottomSheet() {
        if (getGravity() == Gravity.BOTTOM && isShowing()) {
            View panelView = getPanelView();
            if (panelView == null) {
                return false;
            }
            this.exiting = true;
            Logger2.info("bottomSheet exit", getLogTag());
            // Made non-cancelable for the length of the slide, so back presses and outside touches
            // cannot start another close.
            setCancelable(false);
            DecelerateInterpolator decelerateInterpolator = WindowHelper.INTERPOLATOR;
            View contentView = getContentView();
            SheetCallback onExitEnd = new SheetCallback(this, (byte) 0);
            WindowHelper.prepareSheetTransition(contentView, panelView);
            // The panel slides down by its own height; a height below 1, such as 0 before layout,
            // is raised to 1 so the target still differs from the resting 0.
            float height = panelView.getHeight();
            if (height < 1.0f) {
                height = 1.0f;
            }
            Integer currentTranslation = null;
            if (contentView != null) {
                currentTranslation = WindowHelper.currentTranslation(contentView);
            }
            BooleanHolder2 booleanHolder2 = new BooleanHolder2();
            // Slides over 200 ms, the same length as the enter slide, and hands onExitEnd to the
            // end listener.
            panelView.animate().translationY(height).setDuration(200L).setInterpolator(WindowHelper.INTERPOLATOR).setListener(new AnimatorEndListener(booleanHolder2, onExitEnd, (byte) 1)).start();
            if (contentView != null && currentTranslation != null) {
                // The content view animates from fraction 1 back to 0 alongside the panel, the
                // reverse of the enter animation.
                WindowHelper.animateTranslation(contentView, currentTranslation, 1.0f, 0.0f);
            }
            Logger2.log(3, "BottomSheetPresentation", "exit");
            return true;
        }
        return false;
    }

    @Override
    public final void onStart() {
        Object obj;
        super.onStart();
        try {
            Window window = getWindow();
            if (window == null) {
                obj = Unit.INSTANCE;
            } else {
                // Both branches make the window edge-to-edge with a transparent status bar. The
                // bottom branch keeps an opaque white navigation bar (-1) and takes its light-bar
                // appearance from WindowHelper.SYSTEM_BARS; the other branch makes both bars
                // transparent and turns light appearance off.
                if (getGravity() == Gravity.BOTTOM) {
                    DecelerateInterpolator decelerateInterpolator = WindowHelper.INTERPOLATOR;
                    WindowCompat.setDecorFitsSystemWindows(window, false);
                    // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window
                    // needs for the bar colors set next to take effect.
                    window.addFlags(Integer.MIN_VALUE);
                    window.setStatusBarColor(0);
                    window.setNavigationBarColor(-1);
                    // The contrast-enforcement setters exist only from API 29, hence the version
                    // check.
                    if (Build.VERSION.SDK_INT >= 29) {
                        window.setStatusBarContrastEnforced(false);
                        window.setNavigationBarContrastEnforced(false);
                    }
                    SystemBarsConfig systemBarsConfig = WindowHelper.SYSTEM_BARS;
                    WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(systemBarsConfig.lightStatusBar);
                    WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(systemBarsConfig.lightNavigationBar);
                } else {
                    WindowCompat.setDecorFitsSystemWindows(window, false);
                    window.addFlags(Integer.MIN_VALUE);
                    window.setStatusBarColor(0);
                    window.setNavigationBarColor(0);
                    if (Build.VERSION.SDK_INT >= 29) {
                        window.setStatusBarContrastEnforced(false);
                        window.setNavigationBarContrastEnforced(false);
                    }
                    WindowInsetsControllerCompat windowInsetsHelper = new WindowInsetsControllerCompat(window, window.getDecorView());
                    WindowInsetsControllerCompat controller = windowInsetsHelper;
                    controller.setAppearanceLightStatusBars(false);
                    controller.setAppearanceLightNavigationBars(false);
                }
                obj = Unit.INSTANCE;
            }
        } catch (Throwable th) {
            obj = ResultUtils.createFailure(th);
        }
        Throwable exception = ResultUtils.exceptionOrNull(obj);
        if (exception != null) {
            Logger2.error(getLogTag(), exception);
        }
        // The enter slide runs at most once per dialog; with no panel, entered stays false and a
        // later onStart retries.
        if (getGravity() == Gravity.BOTTOM && !this.entered) {
            View panelView = getPanelView();
            if (panelView == null) {
                return;
            }
            this.entered = true;
            Logger2.info("bottomSheet enter", getLogTag());
            DecelerateInterpolator decelerateInterpolator2 = WindowHelper.INTERPOLATOR;
            View contentView = getContentView();
            WindowHelper.prepareSheetTransition(contentView, panelView);
            Integer currentTranslation = null;
            if (contentView != null) {
                currentTranslation = WindowHelper.currentTranslation(contentView);
            }
            if (contentView != null && currentTranslation != null) {
                WindowHelper.applyTranslation(contentView, currentTranslation, 0.0f);
            }
            // Moves the panel a full display height down first, so it is hidden whichever path
            // below starts the slide.
            panelView.setTranslationY(panelView.getResources().getDisplayMetrics().heightPixels);
            // With a valid size, the panel jumps to its own height and slides to 0 over 200 ms.
            // For example, a 600-pixel panel first moved to 2400 is set to 600 and then animates
            // from 600 to 0.
            if (panelView.isLaidOut() && !panelView.isLayoutRequested()) {
                float height = panelView.getHeight();
                if (height < 1.0f) {
                    height = 1.0f;
                }
                panelView.setTranslationY(height);
                panelView.animate().translationY(0.0f).setDuration(200L).setInterpolator(WindowHelper.INTERPOLATOR).setListener(new BackAnimationListener(panelView, (byte) 0)).start();
                if (contentView != null && currentTranslation != null) {
                    WindowHelper.animateTranslation(contentView, currentTranslation, 0.0f, 1.0f);
                }
                Logger2.log(3, "BottomSheetPresentation", "enter");
                return;
            }
            // Panel has no size yet; animate once it has been laid out
            panelView.addOnLayoutChangeListener(new BottomSheetEnterListener(panelView, contentView, currentTranslation));
        }
    }

    @Override
    public final void onStop() {
        Object result;
        try {
            // super.onStop runs before the callbacks are cleared; if it throws, the clear is
            // skipped and the error is only logged.
            super.onStop();
            this.onStopCallbacks.clear();
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultUtils.createFailure(th);
        }
        Throwable exception = ResultUtils.exceptionOrNull(result);
        if (exception != null) {
            Logger2.error(getLogTag(), exception);
        }
    }

    @Override
    public final void show() {
        Object result;
        try {
            // A failure while showing the window is logged under getLogTag rather than thrown to
            // the caller.
            super.show();
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultUtils.createFailure(th);
        }
        Throwable exception = ResultUtils.exceptionOrNull(result);
        if (exception != null) {
            Logger2.error(getLogTag(), exception);
        }
    }

    public abstract void setupViews();

    private void superDismiss() {
        // Lets the static safeDismiss reach the base dismiss; calling the overridden dismiss there
        // would start exitBottomSheet again.
        super.dismiss();
    }
}
