/*
 * Base presenter that holds its view through a weak reference and collects RxJava subscriptions in
 * one shared CompositeDisposable. attachView sets the view, detachView drops it and disposes
 * pending subscriptions, and cancel only disposes them. View work goes through ifViewAttached,
 * which skips or throws when the view is absent.
 */
package com.lordenor.lib.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

public abstract class AbMvpPresenter<V extends MvpView> implements MvpPresenter<V> {

    /**
     * Null before attachView and after detachView; a weak reference lets the view be collected
     * even while attached.
     */
    private WeakReference<V> viewRef;
    /**
     * Only read for the exception message in ifViewAttached.
     */
    private boolean presenterDestroyed = false;
    public final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @UiThread
    @Override
    public void attachView(V view) {
        this.viewRef = new WeakReference<>(view);
        // Re-attaching after destroy clears the destroyed flag.
        presenterDestroyed = false;
    }

    @Override
    public void cancel() {
        mCompositeDisposable.clear();
    }

    @Override
    public void destroy() {
        presenterDestroyed = true;
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        // clear() disposes current subscriptions but keeps the container usable after a later
        // re-attach.
        mCompositeDisposable.clear();
    }

    @UiThread
    @Deprecated
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    @UiThread
    @Deprecated
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Runs the action on the attached view; throws if no view is attached and the flag is set.
     */
    public final void ifViewAttached(boolean exeWhenViewNotAttached, ViewAction<V> action) {
        // The view can be null here even when viewRef is set, if it was garbage collected.
        V view = viewRef == null ? null : viewRef.get();
        if (view != null) {
            action.accept(view);
        } else if (exeWhenViewNotAttached) {
            throw new IllegalStateException("No View attached to Presenter. Presenter destroyed = " + presenterDestroyed);
        }
    }

    public final void ifViewAttached(ViewAction<V> action) {
        // Defaults to silently skipping the action when no view is present.
        ifViewAttached(false, action);
    }

   public interface ViewAction<V> {
       void accept(@NonNull V v);
   }
}
