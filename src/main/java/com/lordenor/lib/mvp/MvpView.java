package com.lordenor.lib.mvp;

/** The view side of the MVP pair: loading and error callbacks. */
public interface MvpView {
    void showLoading(int type);

    void hideLoading(int type, boolean success);

    void showError(int code, String message, Throwable e);
}
