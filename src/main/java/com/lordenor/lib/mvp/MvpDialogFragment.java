/*
 * Ties a presenter to a DialogFragment's lifecycle: createPresenter runs once in onCreate, the
 * presenter is attached to this fragment as its view in onViewCreated, detached in onDestroyView
 * and destroyed in onDestroy. The fragment's view can be destroyed and built again while the
 * fragment lives, so attach and detach may run several times for one presenter, which is destroyed
 * once. The presenter field is public and can be swapped through setPresenter, and the three view
 * callbacks do nothing until a subclass overrides them.
 */
package com.lordenor.lib.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import delegate.MvpDelegateCallback;

/**
 * DialogFragment half of the MVP pair: presenter made in onCreate, attached while the view exists,
 * destroyed with the dialog. Loading and error callbacks do nothing unless overridden.
 */
public abstract class MvpDialogFragment<V extends MvpView, P extends MvpPresenter<V>> extends DialogFragment implements MvpDelegateCallback<V, P>, MvpView {

    public P presenter;

    @Override
    public abstract P createPresenter();

    @NonNull
    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(@NonNull P presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public V getMvpView() {
        // The unchecked cast holds only when the subclass also implements V, and this is the
        // object onViewCreated attaches.
        return (V) this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(getMvpView());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void showLoading(int type) {
    }

    @Override
    public void hideLoading(int type, boolean success) {
    }

    @Override
    public void showError(int code, String message, Throwable e) {
    }
}
