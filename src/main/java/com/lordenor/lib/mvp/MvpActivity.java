package com.lordenor.lib.mvp;

import android.os.Bundle;

import androidx.annotation.NonNull;

import delegate.MvpDelegateCallback;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity half of the MVP pair: the presenter is created in onCreate and attached to this view,
 * registered on every resume, and detached and destroyed in onDestroy.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends SupportActivity implements MvpDelegateCallback<V, P>, MvpView {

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
        return (V) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(getMvpView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.registerOnResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.destroy();
    }
}
